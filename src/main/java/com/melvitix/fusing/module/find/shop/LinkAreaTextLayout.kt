/*
 * Text layout callback that shrinks the link text multiplier by 1 percent whenever the laid-out
 * text overflows.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

internal class LinkAreaTextLayout(
    /**
     * 文字縮放比例。
     */
    private val multiplier: MutableState<Float>,
) : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {
        if (result.didOverflowHeight || result.hasVisualOverflow) {
            // Repeated overflowing layouts compound the factor: 1.0, then 0.99, then 0.9801;
            // nothing here ever raises it again.
            multiplier.value = multiplier.value * 0.99f
        }
    }
}
