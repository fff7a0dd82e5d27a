/*
 * Draws a small filled triangle, 8 dp wide and tall, pointing up from the top-left corner.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal object OtherInfoTrianglePath : (DrawScope) -> Unit {

    override fun invoke(canvas: DrawScope) {
        // At density 3 the edge is 24 px, giving apex (12, 0) and base corners (24, 24) and (0,
        // 24).
        val edgeLength = with(canvas) { 8.dp.toPx() }
        val path = Path().apply {
            moveTo(edgeLength / 2f, 0f)
            lineTo(edgeLength, edgeLength)
            lineTo(0f, edgeLength)
        }
        return canvas.drawPath(path, Color(0xFFF33699))
    }

}
