/*
 * Fills the whole drawing area with the captured brush, because drawRect gets no offset or size
 * and so covers the scope's full bounds.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Lambda implementation for `DrawScope.() -> Unit` in [DescriptionArea].
 *
 * Draws a rectangle filled with the given brush onto the canvas.
 */
class DescriptionAreaCanvasLambda(private val brushSub: Brush) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(brush = brushSub)
    }
}
