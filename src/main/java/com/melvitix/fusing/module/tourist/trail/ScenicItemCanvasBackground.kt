/*
 * Paints the whole draw area with a vertical gradient, transparent at the top and black at the
 * bottom.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

object ScenicItemCanvasBackground : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.apply {
            // With no size or offset, the rectangle and the default gradient span the full
            // DrawScope bounds.
            drawRect(
                brush = Brush.verticalGradient(
                    listOf(Color.Transparent, Color.Black)
                )
            )
        }
    }
}
