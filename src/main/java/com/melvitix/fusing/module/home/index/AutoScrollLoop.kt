/*
 * Moves the pager forward one page after every five idle seconds, counting seconds in the shared
 * ticks state that other code may reset; run never returns, so it must run in a coroutine that can
 * be cancelled.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

class AutoScrollLoop(
    private val pagerState: PagerState,
    private val pagerCount: Int,
    private val ticks: MutableState<Int>,
) {
    suspend fun run() {
        delay(1.seconds)
        while (true) {
            // Move to the next page after five idle seconds
            ticks.value = ticks.value + 1
            if (ticks.value == 5) {
                // Wraps back to page 0 after the last page, e.g. with 4 pages, page 3 goes to
                // (3+1)%4 = 0; pagerCount must be positive.
                pagerState.animateScrollToPage((pagerState.currentPage + 1) % pagerCount)
                ticks.value = 0
            }
            delay(1.seconds)
        }
    }
}
