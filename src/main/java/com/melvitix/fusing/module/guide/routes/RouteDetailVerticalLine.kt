/*
 * Draws a solid grey 10px line at x = 0, from the top of the canvas to its bottom.
 */
package com.melvitix.fusing.module.guide.routes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

private object RouteDetailVerticalLine : ((DrawScope) -> Unit) {
    override fun invoke(canvas: DrawScope) {
        // The end point comes from size.height, so the line stretches to whatever height the
        // layout gives the canvas.
        canvas.drawLine(
            Color(0xFF888888),
            Offset(0F, 0F),
            Offset(0F, canvas.size.height),
            strokeWidth = 10F,
        )
    }
}
