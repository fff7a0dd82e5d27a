/*
 * Clears the selection by passing null to the callback whenever a true value arrives, meaning the
 * camera is moving; false values are ignored.
 */
package com.melvitix.fusing.module.guide.parking

import com.melvitix.fusing.module.guide.parking.model.ParkingModel
import kotlinx.coroutines.flow.FlowCollector

class CameraMovingCollector(private val onClickCallback: (ParkingModel?) -> Unit) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) onClickCallback(null)
    }
}
