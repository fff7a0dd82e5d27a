/*
 * Acts as a marker click handler: it starts the pan-and-select in the given scope without waiting,
 * lifts the marker above the others and consumes the click.
 */
package com.melvitix.fusing.module.guide.parking

import com.melvitix.fusing.module.guide.parking.model.ParkingModel
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MarkerClickListener(private val scope: CoroutineScope, private val cameraState: CameraPositionState, private val onClickCallback: (ParkingModel?) -> Unit, private val model: ParkingModel) :
    (Marker) -> Boolean {
    override fun invoke(marker: Marker): Boolean {
        scope.launch { MarkerAnimateAndClick(cameraState, marker, onClickCallback, model).animateAndSelect() }
        // 设置Marker的zIndex，让其在最上层
        marker.zIndex = 1F
        // Returning true tells the map the click is handled, so the map's default marker behaviour
        // is skipped.
        return true
    }

}
