/*
 * Draw callback that fills the whole drawing area with one brush, because drawRect without an
 * offset or size covers the full DrawScope.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DescriptionAreaBrushFill(private val brushSub: Brush) : (DrawScope) -> Unit {

    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(brush = brushSub)
    }
}
