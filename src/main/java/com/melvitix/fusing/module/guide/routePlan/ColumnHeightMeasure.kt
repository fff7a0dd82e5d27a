/*
 * Records a laid-out column's height in shared state, converted from pixels to dp with the given
 * density; writing that state recomposes whatever reads it.
 */
package com.melvitix.fusing.module.guide.routePlan

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// Compose layout callback that measures the column height.
private class ColumnHeightMeasure(
    private val localDensity: Density,
    private val columnHeightDp: MutableState<Dp>
) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(coordinates: LayoutCoordinates) {
        // Example: a height of 300 px at density 2.0 becomes 150.dp.
        columnHeightDp.value = with(localDensity) {
            coordinates.size.height.toDp()
        }
    }
}
