/*
 * Draws a filled triangle pointing upward in the canvas's top-left corner. It is 8dp wide and 8dp
 * tall, and its color never changes.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal object DescriptionAreaChevron : (DrawScope) -> Unit {

    override fun invoke(canvas: DrawScope) {
        // Converting through the DrawScope's density keeps the size at 8dp on any screen, so it is
        // 24px at density 3.
        val triangleSize = with(canvas) { 8.dp.toPx() }
        val trianglePath = Path().apply {
            // The path runs from the top centre to the bottom right and then the bottom left, and
            // filling closes it back to the apex.
            moveTo(triangleSize / 2f, 0f)
            lineTo(triangleSize, triangleSize)
            lineTo(0f, triangleSize)
        }
        canvas.drawPath(
            path = trianglePath,
            color = Color(0xFFF33699)
        )
    }
}
