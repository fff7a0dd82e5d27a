/*
 * Draw callback that fills the whole drawing area with one fixed brush.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

private class TrailRectBrushDraw internal constructor(
    private val brushSub: Brush
                                                    ) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // With no offset or size given, drawRect starts at the top-left corner and covers the full
        // DrawScope size.
        drawScope.drawRect(brush = brushSub)
    }
}
