/*
 * A stateless singleton drawing callback, so the same instance can be reused for every item.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// Transparent-to-black vertical gradient drawn over a nearby scenic item.
object GradientOverlay : (DrawScope) -> Unit {
    /**
     * With no size given, drawRect fills the whole draw area, and the vertical gradient runs from
     * a transparent top to an opaque black bottom.
     */
    override fun invoke(scope: DrawScope) {
        scope.drawRect(
            brush = Brush.verticalGradient(listOf(Color(0x00000000), Color(0xFF000000)))
        )
    }
}
