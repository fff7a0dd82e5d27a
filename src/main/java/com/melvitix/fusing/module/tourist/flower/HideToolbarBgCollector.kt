/*
 * Writes each Boolean the flow emits into the shared hideToolbarBg state through
 * FlowerContent.setHideToolbarBg.
 */
package com.melvitix.fusing.module.tourist.flower

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 说明：是否隐藏标题栏背景Collector
 *
 * Lambda之外抽一层
 */
class HideToolbarBgCollector(
    private val hideToolbarBg: MutableState<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        FlowerContent.setHideToolbarBg(hideToolbarBg, value)
    }
}
