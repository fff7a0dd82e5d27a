/*
 * Reads whether the camera is moving; this is the snapshot source for collectMapTouch.
 */
package com.melvitix.fusing.module.tourist.backpacker

import com.google.maps.android.compose.CameraPositionState

internal class CameraMovingProvider(private val cameraPositionState: CameraPositionState) : () -> Boolean {
    override fun invoke(): Boolean {
        return cameraPositionState.isMoving
    }
}
