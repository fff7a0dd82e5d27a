/*
 * Fills the whole drawing area with a vertical gradient that runs from transparent at the top to
 * black at the bottom, which darkens the lower part of whatever is drawn beneath it.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

object BottomShadowDraw : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(Color.Transparent, Color.Black)
            )
        )
    }
}
