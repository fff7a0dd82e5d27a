/*
 * Reads whether the pager is scrolling right now, so that snapshotFlow can turn that state into a
 * flow.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.foundation.pager.PagerState

class ScrollInProgressSnapshot(private val pagerState: PagerState) : () -> Boolean {
    override fun invoke(): Boolean {
        return pagerState.isScrollInProgress
    }
}
