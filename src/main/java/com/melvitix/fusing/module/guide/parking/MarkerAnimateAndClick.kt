/*
 * Pans the camera to a tapped marker over 500 ms, then passes the marker's parking model to the
 * callback.
 */
package com.melvitix.fusing.module.guide.parking

import com.melvitix.fusing.module.guide.parking.model.ParkingModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.CameraPositionState

class MarkerAnimateAndClick(private val cameraState: CameraPositionState, private val marker: Marker, private val onClickCallback: (ParkingModel?) -> Unit, private val model: ParkingModel) {
    /**
     * 点选一个Marker
     */
     suspend fun animateAndSelect() {
        cameraState.animate(CameraUpdateFactory.newLatLng(marker.position), 500)
        // This runs only after animate returns, so a cancelled pan selects nothing.
        onClickCallback(model)
    }

}
