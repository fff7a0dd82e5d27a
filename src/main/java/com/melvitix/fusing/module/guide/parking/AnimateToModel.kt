/*
 * Moves the camera with the given update over one second, then marks the given model as selected
 * in the map's view model.
 */
package com.melvitix.fusing.module.guide.parking

import com.melvitix.fusing.module.guide.parking.model.ParkingModel
import com.google.android.gms.maps.CameraUpdate
import com.google.maps.android.compose.CameraPositionState

class AnimateToModel(private val cameraPositionState: CameraPositionState, private val cu: CameraUpdate, private val map: ParkingMap, private val currentModel: ParkingModel) {
    suspend fun animateAndSelect() {
        cameraPositionState.animate(cu, 1000)
        // This is skipped if the animation is cancelled.
        map.vm.selectedModel = currentModel
    }
}
