/*
 * Animates the given camera state through the supplied update over one second, suspending the
 * caller until the animation ends.
 */
package com.melvitix.fusing.module.tourist.trail

import com.google.android.gms.maps.CameraUpdate
import com.google.maps.android.compose.CameraPositionState

internal suspend fun trailMapInitMapAnimateA(cameraPositionState: CameraPositionState, cameraUpdate: CameraUpdate) = cameraPositionState.animate(update = cameraUpdate, durationMs = 1000)
