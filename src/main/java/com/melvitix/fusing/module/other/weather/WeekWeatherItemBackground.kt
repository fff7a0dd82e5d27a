/*
 * Fills the full drawing area with a two-stop vertical gradient, top colour to bottom colour, as a
 * reusable (DrawScope) -> Unit singleton.
 */
package com.melvitix.fusing.module.other.weather

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object WeekWeatherItemBackground : (DrawScope) -> Unit {

    override fun invoke(canvas: DrawScope) {
        // No start or end is given, so the two stops span the drawn height.
        canvas.drawRect(
            Brush.verticalGradient(
                listOf(
                    Color(0xFF2BA6E0),
                    Color(0xFF9DE1EE)
                )
            )
        )
    }
}
