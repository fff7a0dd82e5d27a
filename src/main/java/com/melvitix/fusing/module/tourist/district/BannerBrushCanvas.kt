/*
 * A draw callback that fills the whole DrawScope area with the supplied brush.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

class BannerBrushCanvas(
    private val brushSub: Brush
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(brushSub)
    }
}
