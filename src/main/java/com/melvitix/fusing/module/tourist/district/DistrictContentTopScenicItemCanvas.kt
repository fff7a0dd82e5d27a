/*
 * Fills the whole draw area with a vertical gradient from transparent at the top to black at the
 * bottom, darkening whatever was drawn beneath.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

object DistrictContentTopScenicItemCanvas : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(
            brush = Brush.verticalGradient(
                listOf(
                    Color.Transparent, Color.Black
                )
            )
        )
    }
}
