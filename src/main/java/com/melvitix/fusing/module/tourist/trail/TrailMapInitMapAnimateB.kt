/*
 * Moves the camera state through the given update in a 1000 ms animation, behaving exactly like
 * trailMapInitMapAnimateA.
 */
package com.melvitix.fusing.module.tourist.trail

import com.google.android.gms.maps.CameraUpdate
import com.google.maps.android.compose.CameraPositionState

internal suspend fun trailMapInitMapAnimateB(cameraPositionState: CameraPositionState, cameraUpdate: CameraUpdate) = cameraPositionState.animate(update = cameraUpdate, durationMs = 1000)
