/*
 * A DrawScope callback that fills the scope's full area with the stored brush, since drawRect uses
 * default bounds.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class BrushRectDrawer(private val brush: Brush) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(brush)
    }
}
