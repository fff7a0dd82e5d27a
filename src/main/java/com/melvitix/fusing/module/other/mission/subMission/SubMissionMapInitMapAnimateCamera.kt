/*
 * Animates the camera to the given update over one second, suspending the calling coroutine while
 * it runs.
 */
package com.melvitix.fusing.module.other.mission.subMission

import com.google.android.gms.maps.CameraUpdate
import com.google.maps.android.compose.CameraPositionState

internal suspend fun CameraPositionState.animateCamera(
    cameraUpdate: CameraUpdate
) {
    animate(update = cameraUpdate, durationMs = 1000)
}
