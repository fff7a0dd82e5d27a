/*
 * Builds a camera state centered on the app-wide default coordinates at zoom 9.5, for use as the
 * initial map camera.
 */
package com.melvitix.fusing.module.guide.toilet

import com.melvitix.fusing.Global
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

internal class DefaultCameraPositionState : () -> CameraPositionState {
    override fun invoke(): CameraPositionState {
        val init = CameraPositionState()
        val latLng = LatLng(Global.Variable.defaultLatitude, Global.Variable.defaultLongitude)
        val cameraPosition = CameraPosition.fromLatLngZoom(latLng, 9.5f)
        // Each invocation returns a new instance; nothing is cached.
        init.position = cameraPosition
        return init
    }
}
