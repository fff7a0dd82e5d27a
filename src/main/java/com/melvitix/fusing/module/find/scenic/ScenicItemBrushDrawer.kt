/*
 * Draw callback that fills the whole DrawScope area, from origin to its size, with the given
 * brush.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

class ScenicItemBrushDrawer(
    private val brushSub: Brush
): (DrawScope) -> Unit{
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect( brushSub )
    }
}
