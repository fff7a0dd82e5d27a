/*
 * Pans the camera to one store's coordinates, keeping the current zoom.
 */
package com.melvitix.fusing.module.other.exchange

import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class MoveToStoreAction(
    private val cameraPositionState: CameraPositionState,
    private val mapModel: ExchangeModel.Store,
) {
    suspend operator fun invoke() {
        // newLatLng changes only the camera target, and no duration is passed here, so the
        // library's default animation length applies.
        cameraPositionState.animate(
            update = CameraUpdateFactory.newLatLng(
                LatLng(mapModel.latitude, mapModel.longitude)
            )
        )
    }
}
