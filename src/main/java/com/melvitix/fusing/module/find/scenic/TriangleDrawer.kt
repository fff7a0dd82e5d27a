/*
 * Draw callback that paints a small filled triangle with its apex at the top, in the draw area's
 * top-left corner. Its size is in dp, so it scales with screen density.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

private object TriangleDrawer : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // This is the side length in pixels at the current density. At density 2 it is 16px,
        // giving the points (8,0), (16,16) and (0,16).
        val triangleSize = with(scope) { 8.dp.toPx() }
        val path = Path().apply {
            moveTo(
                x = triangleSize / 2f,
                y = 0f,
            )
            lineTo(
                x = triangleSize,
                y = triangleSize,
            )
            lineTo(
                x = 0f,
                y = triangleSize,
            )
        }
        scope.drawPath(
            path = path,
            color = Color(0xFFF33699),
        )
    }

}
