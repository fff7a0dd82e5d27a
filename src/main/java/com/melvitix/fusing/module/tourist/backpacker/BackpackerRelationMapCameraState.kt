/*
 * Builds a new map camera state that starts at the app's default coordinates, in the shape of a
 * factory lambda.
 */
package com.melvitix.fusing.module.tourist.backpacker

import com.melvitix.fusing.Global
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class BackpackerRelationMapCameraState : () -> CameraPositionState {
    override fun invoke(): CameraPositionState = CameraPositionState().apply {
        // Each call returns a separate state, so camera moves are never shared between callers.
        // 9.5f is a fractional Maps zoom level.
        position = CameraPosition.fromLatLngZoom(
            LatLng(Global.Variable.defaultLatitude, Global.Variable.defaultLongitude),
            9.5f
        )
    }
}
