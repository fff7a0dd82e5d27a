/*
 * A layout callback that stores a node's measured height in two shared states, pixels and dp, so
 * readers recompose.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class ColumnHeightPositioned(
    private val density: Density,
    private val columnHeightPx: MutableState<Float>,
    private val columnHeightDp: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        columnHeightPx.value = coordinates.size.height.toFloat()
        // The conversion uses the current density; for example, 900 px at density 3.0 gives 300
        // dp.
        columnHeightDp.value = with(density) {
            coordinates.size.height.toDp()
        }
    }
}
