/*
 * Uses the same full-area drawRect pattern as the shade, but the colour's alpha byte is FF, so the
 * fill is opaque and hides whatever lies beneath it.
 */
package com.melvitix.fusing.module.tourist.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Fills the whole canvas with the highlight color.
 */
private object ThemeItemHighlight : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        return canvas.drawRect(
            brush = SolidColor(Color(0xFFF33699)),
            topLeft = Offset.Zero
        )
    }
}
