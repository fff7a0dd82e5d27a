/*
 * Draw callback that fills the whole draw area with a vertical gradient, transparent at the top
 * and black at the bottom.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object NearShopItemGradient : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // With no size or offset given, the rectangle covers the full DrawScope.
            drawRect(
                brush = Brush.verticalGradient(
                    listOf(Color.Transparent, Color.Black)
                )
            )
        }
    }
}
