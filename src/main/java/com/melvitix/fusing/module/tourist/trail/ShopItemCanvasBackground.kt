/*
 * Paints the whole draw area with a vertical gradient running from transparent at the top to black
 * at the bottom.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

object ShopItemCanvasBackground : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.apply {
            // Without size arguments, the rectangle fills the DrawScope and the gradient stretches
            // over its full height.
            drawRect(
                brush = Brush.verticalGradient(
                    listOf(Color.Transparent, Color.Black)
                )
            )
        }
    }
}
