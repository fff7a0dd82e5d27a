/*
 * Fills the draw area with a top-to-bottom gradient from transparent to black, used as a drawing
 * lambda.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

object Video360ItemCanvasBackground : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.apply {
            // The rectangle takes the full DrawScope size, so the gradient's black end sits at the
            // bottom edge.
            drawRect(
                brush = Brush.verticalGradient(
                    listOf(Color.Transparent, Color.Black)
                )
            )
        }
    }
}
