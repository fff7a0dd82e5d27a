/*
 * Reports whether the camera is moving, as a source that snapshotFlow re-reads whenever that state
 * changes.
 */
package com.melvitix.fusing.module.guide.parking

import com.google.maps.android.compose.CameraPositionState

class CameraMovingCheck(private val cameraState: CameraPositionState) : () -> Boolean {
    override fun invoke(): Boolean {
        return cameraState.isMoving
    }

}
