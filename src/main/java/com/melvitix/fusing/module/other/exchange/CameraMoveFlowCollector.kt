/*
 * Clears the store selection when a camera movement starts because of a user gesture. It receives
 * each isMoving value from the watcher's flow.
 */
package com.melvitix.fusing.module.other.exchange

import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.flow.FlowCollector

class CameraMoveFlowCollector(
    private val cameraPositionState: CameraPositionState,
    private val currentCallBack: (ExchangeModel.Store?) -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false value marks a stop and leaves the selection unchanged.
        if (value) {
            // Only gesture starts clear the selection, so moves started by animate calls keep the
            // current store.
            if (cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) {
                currentCallBack.invoke(null)
            }
        }
    }
}
