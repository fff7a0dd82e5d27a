/*
 * Opens the single-data marker's info window from code and marks the marker as selected, matching
 * the state a tap produces.
 */
package com.melvitix.fusing.module.find.shared.map

import androidx.compose.runtime.MutableState
import com.google.maps.android.compose.MarkerState

/**
 * InitSingleDataMapShowInfo
 *
 * @Description: 单数据类型地图(SingleDataMap)显示信息框
 */
class InitSingleDataMapShowInfo(
    private val markerState: MarkerState,
    private val markerSelected: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        markerState.showInfoWindow()

        markerSelected.value = true
    }
}
