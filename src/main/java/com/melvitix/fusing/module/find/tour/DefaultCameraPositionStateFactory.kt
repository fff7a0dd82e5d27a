/*
 * Builds a new camera state centred on the app's default coordinates at zoom 9.5. Each call
 * returns its own independent state rather than a shared one.
 */
package com.melvitix.fusing.module.find.tour

import com.melvitix.fusing.Global
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class DefaultCameraPositionStateFactory : () -> CameraPositionState {
    override fun invoke(): CameraPositionState {
        val state = CameraPositionState()
        state.position = CameraPosition.fromLatLngZoom(
            LatLng(
                Global.Variable.defaultLatitude,
                Global.Variable.defaultLongitude
            ),
            9.5f
        )
        return state
    }
}
