/*
 * Records a laid-out element's height into shared state, converting it from pixels to dp with the
 * given density.
 */
package com.melvitix.fusing.module.guide.routes

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private class RoutesInitToolBarMeasure(
    private val density: Density,
    private val columnHeightDp: MutableState<Dp>,
) : ((LayoutCoordinates) -> Unit) {
    override fun invoke(coordinates: LayoutCoordinates) {
        // For example, at density 2 a height of 112px is stored as 56dp, and the write updates
        // anything reading the state.
        columnHeightDp.value = with(density) { coordinates.size.height.toDp() }
    }
}
