/*
 * Resets the shared selection flag to false when a marker is deselected, undoing what the click
 * handlers set.
 */
package com.melvitix.fusing.module.find.shared.map

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.Marker

/**
 * InitMultiDataMapMarkerDeselect
 *
 * @description: 多数据类型地图(MultiDataMap)的Marker取消选中事件
 */
class InitMultiDataMapMarkerDeselect(
    private val markerSelected: MutableState<Boolean>
) : (Marker) -> Unit {
    override operator fun invoke(marker: Marker) {
        markerSelected.value = false
    }
}
