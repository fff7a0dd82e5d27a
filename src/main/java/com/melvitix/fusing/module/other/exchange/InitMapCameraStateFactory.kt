/*
 * Builds a fresh starting camera state centred on the app-wide default coordinates at a fixed
 * zoom.
 */
package com.melvitix.fusing.module.other.exchange

import com.melvitix.fusing.Global
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class InitMapCameraStateFactory: () -> CameraPositionState {
    override fun invoke(): CameraPositionState {
        // A new state is created on every call, so a caller that needs one shared camera state
        // must keep and reuse the result.
        return CameraPositionState().apply {
            position = CameraPosition.fromLatLngZoom(
                LatLng(Global.Variable.defaultLatitude, Global.Variable.defaultLongitude),
                9.5f
            )
        }

    }
}
