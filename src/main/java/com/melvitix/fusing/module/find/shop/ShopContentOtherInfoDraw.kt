/*
 * Fills the whole draw area with the supplied brush.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

private class ShopContentOtherInfoDraw(
    private val brushSub: Brush,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // With no size or offset given, drawRect spans the full scope from its origin.
        with(drawScope) { drawRect(brush = brushSub) }
    }
}
