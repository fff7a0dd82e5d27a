/*
 * Reports whether the scroll offset has passed the measured column height.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

internal class InitViewScrolledPastColumn(
    private val scrollState: ScrollState,
    private val columnHeightPx: MutableState<Float>
) : () -> Boolean {
    /**
     * The comparison is strict: with a 600 px column, offset 600 gives false and 601 gives true.
     */
    override fun invoke(): Boolean =
        scrollState.value > columnHeightPx.value
}
