/*
 * Used as an onGloballyPositioned callback: on each layout pass, it writes the measured height
 * into two MutableStates, one in pixels and one in dp, through FlowerContent's setters.
 */
package com.melvitix.fusing.module.tourist.flower

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * 说明：记录列高度
 *
 * onGloballyPositioned Lambda
 *
 * @param columnHeightPx 内容高度（px）
 * @param columnHeightDp 内容高度（dp）
 */
class InitViewPositionLambda(
    private val localDensity: Density,
    private val columnHeightPx: MutableState<Float>,
    private val columnHeightDp: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        FlowerContent.setColumnHeightPx(columnHeightPx, coordinates.size.height.toFloat())
        // Converts with the current density, so 300px at density 3 gives 100dp.
        FlowerContent.setColumnHeightDp(columnHeightDp, with(localDensity) { coordinates.size.height.toDp() })
    }

}
