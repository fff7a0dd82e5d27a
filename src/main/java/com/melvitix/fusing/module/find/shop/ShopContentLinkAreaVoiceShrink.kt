/*
 * Reduces a shared scale factor by one percent whenever a text layout overflows its bounds.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

private class ShopContentLinkAreaVoiceShrink(
    private val multiplier: MutableState<Float>,
) : (TextLayoutResult) -> Unit {
    override fun invoke(layoutResult: TextLayoutResult) {
        if (layoutResult.didOverflowHeight || layoutResult.hasVisualOverflow)
            // Repeated overflow compounds, so after two passes 1.0 is 0.9801.
            multiplier.value = multiplier.value * 0.99f
    }
}
