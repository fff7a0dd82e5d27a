/*
 * Paints a vertical gradient across the whole draw area, opaque black at the top fading to
 * transparent, the reverse of FlowerBannerGradient.
 */
package com.melvitix.fusing.module.tourist.flower

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object FlowerToolBarGradient: (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(Color(0xFF000000),Color(0x00000000))
            )
        )
    }
}
