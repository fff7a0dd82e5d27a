/*
 * Exposes the camera's isMoving flag as a no-argument function, so snapshotFlow can observe that
 * state-backed value.
 */
package com.melvitix.fusing.module.other.exchange

import com.google.maps.android.compose.CameraPositionState

class IsCameraMovingProvider(
    private val cameraPositionState: CameraPositionState,
): () -> Boolean {
    override fun invoke(): Boolean {
        return cameraPositionState.isMoving
    }
}
