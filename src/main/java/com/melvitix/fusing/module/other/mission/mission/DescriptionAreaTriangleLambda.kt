/*
 * Stateless draw callback, shared as a single object, that paints a fixed-colour triangle 8 dp on
 * a side.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal object DescriptionAreaTriangleLambda : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        // The size is converted on each call because pixels depend on the scope's density; at
        // density 2 the triangle spans 16 px, and the filled path closes its last edge.
        val trianglePx = with(canvas) { 8.dp.toPx() }
        // Upward-pointing triangle filling the square canvas
        val trianglePath = Path().apply {
            moveTo(trianglePx / 2f, 0f)
            lineTo(trianglePx, trianglePx)
            lineTo(0f, trianglePx)
        }
        canvas.drawPath(path = trianglePath, color = Color(0xFFF33699))
    }
}
