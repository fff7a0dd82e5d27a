/*
 * Watches the pager's scroll-in-progress state and sets the shared ticks to zero whenever
 * scrolling starts, so a user's swipe restarts the idle countdown; run suspends until its
 * coroutine is cancelled.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

class ScrollTickResetJob(private val pagerState: PagerState, private val ticks: MutableState<Int>) {
    suspend fun run() {
        snapshotFlow(ScrollInProgressSnapshot(pagerState)).collect(TickResetCollector(ticks))
    }
}
