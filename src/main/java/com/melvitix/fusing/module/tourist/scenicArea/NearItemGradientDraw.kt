/*
 * Paints a vertical gradient from transparent at the top to black at the bottom across the full
 * draw area, darkening the lower part of whatever lies beneath it.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Lambda

internal object NearItemGradientDraw: Lambda<Unit>(1), (DrawScope) -> Unit{
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(Color.Transparent, Color.Black)
            )
        )
    }
}
