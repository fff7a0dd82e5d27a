/*
 * Hands back the activity's own ViewModel store when invoked, so ViewModels are scoped to that
 * activity.
 */
package com.melvitix.fusing.module.guide.parking

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ParkingMapStoreProducer(private val activity: ComponentActivity) :
    (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
