/*
 * Suspends until its coroutine is cancelled. snapshotFlow re-reads ScrollNearTopLambda whenever
 * scrollState changes and emits only when the Boolean flips.
 */
package com.melvitix.fusing.module.tourist.flower

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

/**
 * 说明：根据滚动位置更新是否隐藏标题栏背景
 */
suspend fun initViewToolbarEffect(
    scrollState: ScrollState,
    hideToolbarBg: MutableState<Boolean>
) {
    snapshotFlow(ScrollNearTopLambda(scrollState)).collect(HideToolbarBgCollector(hideToolbarBg))
}
