/*
 * Draw callback that paints a vertical gradient over the whole area, from transparent black at the
 * top to opaque black at the bottom, darkening the banner's lower edge.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object BannerGradientDraw : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        // No size or offset is given, so drawRect covers the full draw scope.
        canvas.drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color(0x00000000),
                    Color(0xFF000000)
                )
            )
        )
    }
}
