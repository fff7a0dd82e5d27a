/*
 * Outlines a single grey circle with a 3px stroke, centred in the canvas, its radius half the
 * canvas width.
 */
package com.melvitix.fusing.module.guide.routes

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

private object RouteDetailRelayIcon : ((DrawScope) -> Unit) {
    override fun invoke(canvas: DrawScope) {
        canvas.drawCircle(Color(0xFF888888), canvas.size.width / 2, style = Stroke(width = 3F))
    }
}
