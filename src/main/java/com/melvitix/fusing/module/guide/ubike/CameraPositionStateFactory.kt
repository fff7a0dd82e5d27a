/*
 * Builds a fresh camera state centered on the default coordinates from Global.Variable at zoom
 * 9.5. Every call returns a new, independent state object.
 */
package com.melvitix.fusing.module.guide.ubike

import com.melvitix.fusing.Global
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class CameraPositionStateFactory : () -> CameraPositionState {

    override fun invoke(): CameraPositionState {
        val defaultLocation = LatLng(Global.Variable.defaultLatitude, Global.Variable.defaultLongitude)
        return CameraPositionState().apply {
            position = CameraPosition.fromLatLngZoom(defaultLocation, 9.5f)
        }
    }
}
