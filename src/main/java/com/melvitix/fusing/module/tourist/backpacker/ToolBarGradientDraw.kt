/*
 * Mirror of the banner gradient, running from opaque black at the top to transparent at the
 * bottom, which darkens the area behind a toolbar.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object ToolBarGradientDraw : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        // No size is passed, so the gradient spans the full height of the scope.
        canvas.drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color(0xFF000000),
                    Color(0x00000000)
                )
            )
        )
    }
}
