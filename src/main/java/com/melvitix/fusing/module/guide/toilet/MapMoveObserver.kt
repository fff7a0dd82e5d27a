/*
 * Fetches map data around the camera target whenever the camera stops moving.
 */
package com.melvitix.fusing.module.guide.toilet

import androidx.compose.runtime.snapshotFlow

import com.melvitix.fusing.module.guide.toilet.model.ToiletModel
import com.google.maps.android.compose.CameraPositionState

internal suspend fun observeMapMoving(
    cameraPositionState: CameraPositionState,
    map: ToiletMap,
) {
    // The first collection emits the current value, so a camera already at rest fetches at once.
    snapshotFlow { cameraPositionState.isMoving }.collect {
        if (!it) {
            // A null projection means the map isn't ready yet, so that stop is skipped.
            cameraPositionState.projection?.let {
                // 執行獲取地圖坐標的動作
                map.vm.getMapData(
                    ToiletModel.Param().apply {
                        latitude = cameraPositionState.position.target.latitude
                        longitude = cameraPositionState.position.target.longitude
                    })
            }
        }
    }
}
