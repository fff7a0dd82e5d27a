/*
 * Draw callback that paints a small filled pink triangle pointing upward, placed at the top-left
 * corner of the canvas.
 */
package com.melvitix.fusing.module.find.tour

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal object TourContentDescriptionAreaArrowDraw : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // Converted with the canvas density, so the triangle is 8 dp wide and tall on any screen
        // density.
        val triangleSize = with(canvas) { 8.dp.toPx() }
        val path = Path().apply {
            moveTo(triangleSize / 2, 0f) // 頂點在上方
            lineTo(triangleSize, triangleSize) // 底部右側頂點
            lineTo(0f, triangleSize) // 底部左側頂點
        }
        canvas.drawPath(path, color = Color(0xFFF33699)) // 粉紅色箭頭
    }
}
