/*
 * Builds the map's starting camera state when invoked, centred on the app's default latitude and
 * longitude at zoom 9.5. Each call constructs a new, independent CameraPositionState.
 */
package com.melvitix.fusing.module.tourist.trail

import com.melvitix.fusing.Global
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class TrailMapInitMapCameraPositionState : () -> CameraPositionState {
    override fun invoke(): CameraPositionState {
        return CameraPositionState(
            position = CameraPosition.fromLatLngZoom(
                LatLng(Global.Variable.defaultLatitude,Global.Variable.defaultLongitude),
                9.5f
            )
        )
    }

}
