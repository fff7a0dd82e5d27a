/*
 * Reports whether the camera is moving; CameraIdleWatcher reads it inside snapshotFlow.
 */
package com.melvitix.fusing.module.guide.parking

import com.google.maps.android.compose.CameraPositionState

class IsCameraMoving(private val cameraPositionState: CameraPositionState) : () -> Boolean {
    override fun invoke(): Boolean {
        return cameraPositionState.isMoving
    }
}
