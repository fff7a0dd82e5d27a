/*
 * Sets the view model's selected model; passing null clears the selection.
 */
package com.melvitix.fusing.module.guide.parking

import com.melvitix.fusing.module.guide.parking.model.ParkingModel

class SelectModelAction(private val map: ParkingMap) : (ParkingModel?) -> Unit {
    override fun invoke(model: ParkingModel?) {
        map.vm.selectedModel = model
    }
}
