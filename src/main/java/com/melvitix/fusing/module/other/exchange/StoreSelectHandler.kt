/*
 * Handles a store selection in two steps: it records the store through the callback, then pans the
 * camera in a new coroutine.
 */
package com.melvitix.fusing.module.other.exchange

import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StoreSelectHandler(
    private val currentCallBack: (ExchangeModel.Store?) -> Unit,
    private val scope: CoroutineScope,
    private val cameraPositionState: CameraPositionState,
    private val mapModel: ExchangeModel.Store,
) : (ExchangeModel.Store) -> Unit {
    /**
     * The argument is the store that gets recorded, while the pan targets the mapModel given to
     * the constructor.
     */
    override fun invoke(it: ExchangeModel.Store) {
        currentCallBack.invoke(it)
        // The pan is launched so invoke returns immediately, and it is cancelled along with scope.
        scope.launch {
            MoveToStoreAction(
                cameraPositionState = cameraPositionState,
                mapModel = mapModel
            ).invoke()
        }
    }
}
