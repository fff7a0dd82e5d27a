/*
 * Draw callback that fills the whole drawing area with the given brush, because drawRect gets no
 * offset or size.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

class OtherInfoBrushDraw(
    private val brush: Brush
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(brush = brush)
    }
}
