/*
 * Animates a camera to the given update over a fixed 1000 ms and suspends until the animation
 * ends.
 */
package com.melvitix.fusing.module.find.shared.map

import com.google.android.gms.maps.CameraUpdate
import com.google.maps.android.compose.CameraPositionState

internal suspend fun animateCamera(cameraPositionState: CameraPositionState, cameraUpdate: CameraUpdate) {
    cameraPositionState.animate(cameraUpdate, 1000)
}
