/*
 * Draw callback that fills an upward triangle in a fixed opaque color at the draw area's top-left,
 * ignoring the area's size.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal object DescriptionAreaArrowDraw : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Converted with the scope's density on every call, so at density 2 the triangle's side is
        // 16 px.
        val trianglePathSize = with(drawScope) {
            8.dp.toPx()
        }

        // The path is left open; filling it closes the shape back to the apex.
        val trianglePath = Path().apply {
            moveTo(trianglePathSize / 2, 0f)
            lineTo(trianglePathSize, trianglePathSize)
            lineTo(0f, trianglePathSize)
        }

        drawScope.drawPath(
            path = trianglePath,
            color = Color(0xFFF33699),
        )
    }
}
