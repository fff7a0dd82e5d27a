/*
 * Shifts a graphics layer down by half the height held in the shared state, reading it again on
 * each layer update.
 */
package com.melvitix.fusing.module.guide.routePlan

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp

// Compose graphics layer callback that translates the selection column.
private class ColumnTranslation(
    private val columnHeightDp: MutableState<Dp>
) : Function1<GraphicsLayerScope, Unit> {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Example: 150.dp halves to 75.dp, which at density 2.0 is 150 px.
        graphicsLayer.translationY = with(graphicsLayer) {
            (columnHeightDp.value / 2).toPx()
        }
    }
}
