/*
 * Fills a drawing area with a fixed four-colour vertical blue gradient, usable anywhere a
 * (DrawScope) -> Unit lambda is expected.
 */
package com.melvitix.fusing.module.other.weather

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object InitViewBackground : (DrawScope) -> Unit {

    override fun invoke(canvas: DrawScope) {
        // Default offset and size make the rectangle cover the whole scope.
        canvas.drawRect(
            Brush.verticalGradient(
                listOf(
                    Color(0xFF1F69C1),
                    Color(0xFF59B3D9),
                    Color(0xFF09A3D5),
                    Color(0xFF3DB6D1)
                )
            )
        )
    }
}
