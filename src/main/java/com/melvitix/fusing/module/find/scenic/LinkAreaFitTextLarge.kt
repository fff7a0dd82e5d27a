/*
 * Layout callback for the large text that cuts the caller's size multiplier by one percent
 * whenever height or visual overflow is reported.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextLayoutResult

internal class LinkAreaFitTextLarge(
    private val multiplierState: MutableState<Float>,
) : (TextLayoutResult) -> Unit {

    override fun invoke(it: TextLayoutResult) {
        // Shrink the text step by step until it fits
        if (it.didOverflowHeight || it.hasVisualOverflow) {
            // Each step multiplies by 0.99, so starting at 1.0 the value is about 0.904 after ten
            // overflowing layouts.
            multiplier *= 0.99f
        }
    }

    private var multiplier
            by multiplierState
}
