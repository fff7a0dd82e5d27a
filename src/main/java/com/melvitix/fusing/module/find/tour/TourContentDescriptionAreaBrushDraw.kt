/*
 * Draw callback that fills the whole drawing area with the brush supplied at construction.
 */
package com.melvitix.fusing.module.find.tour

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class TourContentDescriptionAreaBrushDraw(private val brushSub: Brush) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(brush = brushSub)
    }
}
