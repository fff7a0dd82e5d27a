/*
 * Builds the starting camera state for the flower map, centred on the first status's coordinates
 * at zoom 12, the same point and zoom that FlowerMapMoveCamera moves to. An empty list throws
 * IndexOutOfBoundsException.
 */
package com.melvitix.fusing.module.tourist.flower

import com.melvitix.fusing.module.tourist.flower.model.FlowerModel
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import java.util.ArrayList

class FlowerMapCameraStateFactory(
    private val items: ArrayList<FlowerModel.Status>
): () -> CameraPositionState {
    override fun invoke(): CameraPositionState {
        return CameraPositionState().apply {
            position = CameraPosition.fromLatLngZoom(
                LatLng(
                    items[0].latitude,
                    items[0].longitude
                ), 12f
            )
        }
    }
}
