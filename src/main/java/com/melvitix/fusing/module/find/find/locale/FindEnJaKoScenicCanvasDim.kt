/*
 * A stateless singleton usable as a draw lambda; each call fills the whole draw area with one
 * solid colour.
 */
package com.melvitix.fusing.module.find.find.locale

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope

object FindEnJaKoScenicCanvasDim: (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // With no size given, drawRect covers the full drawing bounds.
        drawScope.drawRect(brush = SolidColor(Color(0x4D000000)))
    }

}
