/*
 * Records a laid-out node's pixel height, converted to Dp with the given density, into shared
 * state; each new layout pass overwrites the stored value.
 */
package com.melvitix.fusing.module.guide.routes

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class ToolbarHeightMeasurer(private val density: Density,
                            private val columnHeightDp: MutableState<Dp>) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        columnHeightDp.value = with(density) { coordinates.size.height.toDp() }
    }
}
