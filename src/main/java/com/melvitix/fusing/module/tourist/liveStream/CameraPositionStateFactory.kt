/*
 * Builds a CameraPositionState whose position is set to the given LatLng at zoom 13 before it is
 * returned, so a map using it starts there.
 */
package com.melvitix.fusing.module.tourist.liveStream

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class CameraPositionStateFactory(private val targetLatLng: LatLng) :
    () -> CameraPositionState {
    override fun invoke(): CameraPositionState {
        val state = CameraPositionState()
        val cameraPosition = CameraPosition.fromLatLngZoom(targetLatLng, 13.0f)
        state.position = cameraPosition
        return state
    }
}
