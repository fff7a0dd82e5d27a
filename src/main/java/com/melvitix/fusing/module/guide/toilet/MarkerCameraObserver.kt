/*
 * Clears the selected model and the selected flag whenever the camera starts moving, whether from
 * a gesture or an animation; emissions of false do nothing.
 */
package com.melvitix.fusing.module.guide.toilet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import com.google.maps.android.compose.CameraPositionState

internal suspend fun observeCameraMoving(
    cameraState: CameraPositionState,
    map: ToiletMap,
    isSelectedState: MutableState<Boolean>
) {
    snapshotFlow { cameraState.isMoving }.collect {
        if (it) {
            // 執行地圖移動中的動作
            isSelectedState.value = false
            map.vm.selectedModel = null
        }
    }
}
