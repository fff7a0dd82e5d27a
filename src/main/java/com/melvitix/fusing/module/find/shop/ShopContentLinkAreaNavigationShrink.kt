/*
 * Shrinks a shared scale factor whenever a text layout overflows.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

private class ShopContentLinkAreaNavigationShrink(
    private val multiplier: MutableState<Float>,
) : (TextLayoutResult) -> Unit {
    override fun invoke(layoutResult: TextLayoutResult) {
        if (layoutResult.didOverflowHeight || layoutResult.hasVisualOverflow)
            // Each overflowing layout multiplies the factor by 0.99, so 1.0 becomes 0.99 and then
            // 0.9801.
            multiplier.value = multiplier.value * 0.99f
    }
}
