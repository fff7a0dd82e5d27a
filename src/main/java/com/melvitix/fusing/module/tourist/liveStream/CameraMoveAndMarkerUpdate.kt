/*
 * Moves an existing map camera to the target LatLng at zoom 13, then puts the marker on the same
 * point so camera and marker stay aligned.
 */
package com.melvitix.fusing.module.tourist.liveStream

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MarkerState

internal class CameraMoveAndMarkerUpdate(
    private val cameraPositionState: CameraPositionState,
    private val targetLatLng: LatLng,
    private val markerState: MarkerState
) :
    () -> Unit {
    override fun invoke() {
        // move applies the update at once without animation; zoom 13 matches the starting zoom
        // used by CameraPositionStateFactory.
        cameraPositionState.move(
            CameraUpdateFactory.newLatLngZoom(
                targetLatLng, 13.0f
            )
        )
        markerState.position = targetLatLng
    }
}
