/*
 * Fills a small upward-pointing triangle in a fixed colour at the top-left corner of the draw
 * area.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

private class ShopContentOtherInfoArrow : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val size = 8.dp.toPx()
            val arrowPath = Path().apply {
                // At density 2 the size is 16 px, which gives an apex at (8, 0) and base corners
                // at (16, 16) and (0, 16).
                moveTo(size / 2f, 0f)
                lineTo(size, size)
                lineTo(0f, size)
            }
            drawPath(arrowPath, Color(0xFFF33699))
        }
    }
}
