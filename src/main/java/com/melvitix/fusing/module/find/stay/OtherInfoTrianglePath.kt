/*
 * Draws the other-info arrow as a filled, upward-pointing triangle inside a fixed 8 dp square at
 * the canvas origin, whatever the canvas size.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/** 其它信息：箭头三角形。 */
object OtherInfoTrianglePath : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // Both sides come from density, not from the canvas, so at density 2 they are 16 px and
        // the apex sits at (8, 0).
        val canvasWidth = with(canvas) { 8.dp.toPx() }
        val canvasHeight = with(canvas) { 8.dp.toPx() }
        val trianglePath = Path().apply {
            moveTo(canvasWidth / 2f, 0f)
            lineTo(canvasWidth, canvasHeight)
            lineTo(0f, canvasHeight)
        }
        canvas.drawPath(
            color = Color(0xFFF33699),
            path = trianglePath
        )
    }
}
