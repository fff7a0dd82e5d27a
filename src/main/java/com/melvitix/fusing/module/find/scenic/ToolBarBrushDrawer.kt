/*
 * Draw callback that fills the draw area with the held brush, from the top-left corner across the
 * scope's full size.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

private class ToolBarBrushDrawer(
    private val brush: Brush,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(brush)
    }
}
