/*
 * Exposes the activity's default ViewModel factory as a no-argument function that is read fresh on
 * every call.
 */
package com.melvitix.fusing.module.guide.parking

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ParkingMapFactoryProducer(private val activity: ComponentActivity) :
    (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
