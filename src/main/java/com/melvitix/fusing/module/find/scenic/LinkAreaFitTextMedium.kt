/*
 * Layout callback for the medium text that lowers the caller's size multiplier by one percent on
 * every overflowing layout, until a layout fits.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextLayoutResult

internal class LinkAreaFitTextMedium(
    private val multiplierState: MutableState<Float>,
) : (TextLayoutResult) -> Unit {

    override fun invoke(it: TextLayoutResult) {
        // Shrink the text step by step until it fits
        if (it.didOverflowHeight || it.hasVisualOverflow) {
            // Example: three overflowing layouts take 1.0 to about 0.9703; the value never
            // increases.
            multiplier *= 0.99f
        }
    }

    private var multiplier
            by multiplierState
}
