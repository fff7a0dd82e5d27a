/*
 * Serves as a DrawScope callback. With topLeft at zero and no size given, drawRect takes the
 * scope's full size, so the overlay always matches the drawn area.
 */
package com.melvitix.fusing.module.tourist.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Fills the whole canvas with a translucent dark overlay.
 */
private object ThemeItemShade : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        return canvas.drawRect(
            brush = SolidColor(Color(0x4D000000)),
            topLeft = Offset.Zero
        )
    }
}
