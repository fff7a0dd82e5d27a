/*
 * Paints a vertical gradient over the whole draw area, from fully transparent black at the top to
 * opaque black at the bottom.
 */
package com.melvitix.fusing.module.tourist.flower

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object FlowerBannerGradient: (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val colors = listOf(Color(0x00000000),Color(0xFF000000))
        scope.drawRect(
            brush = Brush.verticalGradient(
                colors = colors
            )
        )
    }

}
