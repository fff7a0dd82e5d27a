/*
 * Watches camera movement for as long as the calling coroutine runs. isMoving is turned into a
 * flow that emits on each change, and each value goes to the collector that clears the selection
 * on gesture moves.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.runtime.snapshotFlow
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.google.maps.android.compose.CameraPositionState

class CameraMoveWatcher(
    private val cameraPositionState: CameraPositionState,
    private val currentCallBack: (ExchangeModel.Store?) -> Unit,
) {
    suspend operator fun invoke() {
        // Logs the current move reason once, before collection begins.
        println(cameraPositionState.cameraMoveStartedReason.name)
        // A snapshotFlow never completes, so invoke suspends until its coroutine is cancelled.
        snapshotFlow(
            IsCameraMovingProvider(cameraPositionState)
        ).collect(
            CameraMoveFlowCollector(
                cameraPositionState = cameraPositionState,
                currentCallBack = currentCallBack
            )
        )
    }
}
