/*
 * Supplies ViewModel creation extras on each call, using the given producer's result when one
 * exists and otherwise the activity's default extras.
 */
package com.melvitix.fusing.module.guide.parking

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ParkingMapExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) :
    (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
