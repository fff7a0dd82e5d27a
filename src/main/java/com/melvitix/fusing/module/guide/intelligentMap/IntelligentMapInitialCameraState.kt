/*
 * Builds a new initial camera state centred on the default coordinates in Global.Variable, for the
 * map to remember.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import com.melvitix.fusing.Global
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class IntelligentMapInitialCameraState : (
)-> CameraPositionState {
    override fun invoke(): CameraPositionState {
        return CameraPositionState().apply {
            // The zoom level is fixed at 9.5, and later moves such as animate change this same
            // state object.
            position = CameraPosition.fromLatLngZoom(
                LatLng(Global.Variable.defaultLatitude, Global.Variable.defaultLongitude),
                9.5f
            )
        }
    }

}
