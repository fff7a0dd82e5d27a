/*
 * Draws a filled, upward-pointing triangle in the top-left 8dp square of the canvas in one fixed
 * color, and every caller shares this single object.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Lambda implementation for `DrawScope.() -> Unit` in [DescriptionArea].
 *
 * Draws a triangle indicator of 8dp width and height.
 *
 * This is a singleton, as the lambda captures nothing.
 */
object DescriptionAreaPathLambda : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // The 8dp side is turned into pixels with the scope's density, so at density 2 it is 16px,
        // giving the vertices (8,0), (16,16) and (0,16).
        val size = with(canvas) { 8.dp.toPx() }
        val path = Path().apply {
            moveTo(size / 2, 0f)
            lineTo(size, size)
            lineTo(0f, size)
        }
        // The path is left open, but drawPath's default fill style closes it back to the apex.
        canvas.drawPath(path, Color(0xFFF33699))
    }
}
