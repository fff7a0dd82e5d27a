/*
 * Moves a graphics layer down by half of a stored Dp height.
 */
package com.melvitix.fusing.module.guide.routes

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp

class ToolbarOffsetLayer(private val columnHeightDp: MutableState<Dp>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // For example, a stored height of 56 dp gives a 28 dp translation, which is then converted
        // to pixels.
        graphicsLayer.translationY = with(graphicsLayer) { Dp(columnHeightDp.value.value / 2).toPx() }
    }
}
