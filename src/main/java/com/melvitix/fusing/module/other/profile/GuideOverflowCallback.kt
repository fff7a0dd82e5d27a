/*
 * Called with each text layout result. While the text overflows its height or visually, it scales
 * the shared multiplier state down by one percent. Readers of that state recompose, so the shrink
 * repeats on each layout until the text fits.
 */
package com.melvitix.fusing.module.other.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextLayoutResult

class GuideOverflowCallback @OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
constructor(
    private val multiplierDelegate: MutableState<Float>
) : (TextLayoutResult) -> Unit {
    @OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
    override fun invoke(it: TextLayoutResult) {
        // Shrink the text a little each time it still overflows
        if (it.didOverflowHeight || it.hasVisualOverflow) {
            var multiplier by multiplierDelegate
            // The shrink compounds per overflowing layout. After ten of them, the multiplier is
            // about 0.904 (0.99 to the tenth power).
            multiplier *= 0.99F
        }
    }
}
