/*
 * Draws a grey 5px line down the left edge at x = 0, from the top to the full canvas height,
 * styled by a path effect from the caller.
 */
package com.melvitix.fusing.module.guide.routes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * The path effect is held as a constructor value, so every draw reuses the same instance.
 */
private class RouteDetailVerticalDottedLine(private val pathEffect: PathEffect) :
    ((DrawScope) -> Unit) {
    override fun invoke(canvas: DrawScope) {
        canvas.drawLine(
            Color(0xFF999999),
            Offset(0F, 0F),
            Offset(0F, canvas.size.height),
            strokeWidth = 5F,
            pathEffect = pathEffect,
        )
    }
}
