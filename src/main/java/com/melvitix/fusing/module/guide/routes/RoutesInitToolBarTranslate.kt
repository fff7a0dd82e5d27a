/*
 * Moves a graphics layer downward by half of the dp height held in shared state.
 */
package com.melvitix.fusing.module.guide.routes

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp

private class RoutesInitToolBarTranslate(private val columnHeightDp: MutableState<Dp>) : ((GraphicsLayerScope) -> Unit) {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // For example, 56dp becomes 28dp, and with the layer's density of 2 that gives
        // translationY = 56px.
        graphicsLayer.translationY = with(graphicsLayer) { (columnHeightDp.value / 2).toPx() }
    }
}
