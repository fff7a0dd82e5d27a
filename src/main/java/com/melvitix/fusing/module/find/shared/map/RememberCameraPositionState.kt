/*
 * Builds the starting camera state for a map, centred on the MapModel's coordinates, as a function
 * object that can be passed wherever a CameraPositionState factory is expected.
 */
package com.melvitix.fusing.module.find.shared.map

import com.melvitix.fusing.module.find.shared.map.model.MapModel
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

internal class RememberCameraPositionState(
    private val mapModel : MapModel
) : () -> CameraPositionState {
    override fun invoke(): CameraPositionState {
        val cameraPositionState = CameraPositionState()
        // Each call returns a new state at fixed zoom level 10.
        cameraPositionState.position = CameraPosition.fromLatLngZoom(
            LatLng(mapModel.latitude, mapModel.longitude), 10f
        )
        return cameraPositionState
    }

}
