/*
 * Animates a given camera state to a prebuilt camera update over one second.
 */
package com.melvitix.fusing.module.other.exchange

import com.google.android.gms.maps.CameraUpdate
import com.google.maps.android.compose.CameraPositionState

class InitMapAnimateCamera(
    private val cameraPositionState: CameraPositionState,
    private val update: CameraUpdate,
) {
    /**
     * Suspends until the animation ends, so it must run inside a coroutine such as the one
     * launched by the camera updater.
     */
    suspend operator fun invoke() {
        cameraPositionState.animate(
            update = update,
            durationMs = 1000
        )
    }
}
