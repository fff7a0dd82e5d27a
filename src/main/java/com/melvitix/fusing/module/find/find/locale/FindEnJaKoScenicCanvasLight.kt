/*
 * A stateless singleton draw lambda that paints one solid colour over the entire draw area on each
 * call.
 */
package com.melvitix.fusing.module.find.find.locale

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope

object FindEnJaKoScenicCanvasLight : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(brush = SolidColor(Color(0xFFF33699)))
    }

}
