/*
 * Reloads parking data each time the camera comes to rest; watch suspends until its coroutine is
 * cancelled.
 */
package com.melvitix.fusing.module.guide.parking

import androidx.compose.runtime.snapshotFlow
import com.google.maps.android.compose.CameraPositionState

class CameraIdleWatcher(private val cameraPositionState: CameraPositionState, private val map: ParkingMap) {
    suspend fun watch() {
        snapshotFlow(IsCameraMoving(cameraPositionState)).collect(CameraIdleCollector(cameraPositionState, map))
    }
}
