/*
 * Layout callback that shrinks the caller's text-size multiplier by one percent whenever a layout
 * overflows; composables reading that state then lay the text out again.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextLayoutResult

internal class LinkAreaFitTextSmall(
    private val multiplierState: MutableState<Float>,
) : (TextLayoutResult) -> Unit {

    override fun invoke(it: TextLayoutResult) {
        // Shrink the text step by step until it fits
        if (it.didOverflowHeight || it.hasVisualOverflow) {
            // Example: 1.0 becomes 0.99, then 0.9801; nothing here raises it again.
            multiplier *= 0.99f
        }
    }

    private var multiplier
            by multiplierState
}
