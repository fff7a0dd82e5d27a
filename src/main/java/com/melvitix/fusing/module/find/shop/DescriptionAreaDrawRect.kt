/*
 * Draw callback filling the whole DrawScope area with the brush passed in at construction.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DescriptionAreaDrawRect(
    private val brushSub: Brush,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(brush = brushSub)
    }
}
