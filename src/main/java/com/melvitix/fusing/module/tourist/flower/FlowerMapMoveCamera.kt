/*
 * Recenters the map on the first flower status when invoked: the camera jumps without animation to
 * its coordinates at zoom 12, then the marker is moved to that same point.
 */
package com.melvitix.fusing.module.tourist.flower

import com.melvitix.fusing.module.tourist.flower.model.FlowerModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MarkerState
import java.util.ArrayList

internal class FlowerMapMoveCamera(
    private val cameraPositionState: CameraPositionState,
    private val items: ArrayList<FlowerModel.Status>,
    private val markerState: MarkerState
): () -> Unit {
    override fun invoke() {
        // Needs at least one item; an empty list throws IndexOutOfBoundsException here.
        cameraPositionState.move(
            update = CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    items[0].latitude,
                    items[0].longitude
                ), 12f,
            )
        )
        markerState.position = LatLng(
            items[0].latitude,
            items[0].longitude
        )
    }

}
