/*
 * Handles a tap on a single-data map marker by only setting the selection flag.
 */
package com.melvitix.fusing.module.find.shared.map

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.Marker

/**
 * InitSingleDataMapMarkerClick
 *
 * @Description: 单数据类型地图(SingleDataMap)的Marker点击事件
 */
class InitSingleDataMapMarkerClick(
    private val markerSelected: MutableState<Boolean>
) : (Marker) -> Boolean {
    override operator fun invoke(marker: Marker): Boolean {
        markerSelected.value = true

        // Returning false leaves the click unconsumed, so the map still applies its default
        // behaviour.
        return false
    }
}
