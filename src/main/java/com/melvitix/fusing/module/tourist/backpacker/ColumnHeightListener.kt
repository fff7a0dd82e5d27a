/*
 * Invoked with a layout's coordinates, it writes the measured height into two shared states, raw
 * pixels and dp converted through the given Density.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// Records the column height, in pixels and in dp, from its laid-out size.
class ColumnHeightListener(private val density: Density, private val columnHeightPx: MutableState<Float>, private val columnHeightDp: MutableState<Dp>) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        columnHeightPx.value = it.size.height.toFloat()
        // At density 2.0, a 600 px height stores 600f and 300.dp.
        columnHeightDp.value = with(density) { it.size.height.toDp() }
    }
}
