/*
 * Fills the whole draw area with the given brush, since drawRect without size covers it.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class OtherInfoBrushDraw(private val brushSub: Brush) : (DrawScope) -> Unit {

    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(brush = brushSub)
    }

}
