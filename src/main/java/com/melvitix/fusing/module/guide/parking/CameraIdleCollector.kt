/*
 * When the camera comes to rest, asks the view model for parking data around the camera target,
 * bounded by the visible map region.
 */
package com.melvitix.fusing.module.guide.parking

import com.melvitix.fusing.module.guide.parking.model.ParkingModel
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.flow.FlowCollector

class CameraIdleCollector(private val cameraPositionState: CameraPositionState, private val map: ParkingMap) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // false marks a stop, and it is also the first value when the camera starts out still.
        if (!value) {
            // projection is null before the map loads, and then no request is made.
            cameraPositionState.projection?.apply {
                map.vm.getData(
                    ParkingModel.Param().also {
                        it.latitude = cameraPositionState.position.target.latitude
                        it.longitude = cameraPositionState.position.target.longitude
                    }, visibleRegion.latLngBounds.southwest, visibleRegion.latLngBounds.northeast
                )
            }
        }
    }
}
