package com.melvitix.fusing.module.find.stay

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draw callback that fills the whole drawing area with the given brush.
 */
class StayItemDrawBrush(private val brushSub: Brush) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(brushSub)
    }

}
