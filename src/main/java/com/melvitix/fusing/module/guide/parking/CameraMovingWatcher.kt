/*
 * Joins the moving check to its collector, so that any camera movement clears the selected parking
 * model.
 */
package com.melvitix.fusing.module.guide.parking

import androidx.compose.runtime.snapshotFlow
import com.melvitix.fusing.module.guide.parking.model.ParkingModel
import com.google.maps.android.compose.CameraPositionState

class CameraMovingWatcher(private val cameraState: CameraPositionState, private val onClickCallback: (ParkingModel?) -> Unit) {
    suspend fun watch() {
        // snapshotFlow never completes, so this suspends until cancelled; launch it in its own
        // coroutine.
        snapshotFlow(CameraMovingCheck(cameraState)).collect(CameraMovingCollector(onClickCallback))
    }
}
