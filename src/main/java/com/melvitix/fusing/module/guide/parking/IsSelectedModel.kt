/*
 * Tells whether this model is the view model's selected one, comparing by uid rather than by
 * identity.
 */
package com.melvitix.fusing.module.guide.parking

import com.melvitix.fusing.module.guide.parking.model.ParkingModel

class IsSelectedModel(private val map: ParkingMap, private val mapModel: ParkingModel) : () -> Boolean {
    override fun invoke(): Boolean {
        return map.vm.selectedModel?.uid == mapModel.uid
    }
}
