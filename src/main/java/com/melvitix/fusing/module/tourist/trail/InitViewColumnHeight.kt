/*
 * Records a laid-out column's height in two shared states: raw pixels, and the same height
 * converted to Dp with the given density.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class InitViewColumnHeight(
    private val localDensity: Density,
    private val columnHeightPx: MutableState<Float>,
    private val columnHeightDp: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        columnHeightPx.value = coordinates.size.height.toFloat()
        // Example: a height of 600 px at density 2.0 stores 600f and 300.dp.
        val heightDp = with(localDensity) { coordinates.size.height.toDp() }
        columnHeightDp.value = heightDp
    }
}
