/*
 * Collects snapshots of the camera's moving flag until the calling coroutine is cancelled,
 * reacting only when a move begins.
 */
package com.melvitix.fusing.module.guide.ubike

import androidx.compose.runtime.snapshotFlow
import com.melvitix.fusing.module.guide.ubike.model.UBikeModel
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState

class CameraMoveCollector(
    private val cameraPositionState: CameraPositionState,
    private val currentCallBack: (UBikeModel?) -> Unit
) {

    suspend fun collect() {
        // Logs the latest move reason once, before collection starts.
        println(cameraPositionState.cameraMoveStartedReason.name)
        // Clears the selection once the user drags the map
        snapshotFlow { cameraPositionState.isMoving }.collect {
            if (it) {
                // Only gestures count; moves animated in code report other reasons and keep the
                // selection.
                if (cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) {
                    currentCallBack(null)
                }
            }
        }
    }
}
