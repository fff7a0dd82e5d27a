/*
 * Animates the camera with the given update over one second, then selects the model; the selection
 * is set only if the animation returns normally.
 */
package com.melvitix.fusing.module.guide.toilet

import com.melvitix.fusing.module.guide.toilet.model.ToiletModel
import com.google.android.gms.maps.CameraUpdate
import com.google.maps.android.compose.CameraPositionState

internal suspend fun animateToModel(
    cameraPositionState: CameraPositionState,
    cu: CameraUpdate,
    map: ToiletMap,
    currentModel: ToiletModel
) {
    cameraPositionState.animate(cu, 1000)
    map.vm.selectedModel = currentModel
}
