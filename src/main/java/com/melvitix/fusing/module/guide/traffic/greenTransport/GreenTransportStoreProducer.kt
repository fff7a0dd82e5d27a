/*
 * Supplies the activity's ViewModelStore on demand, so ViewModels obtained through it are scoped
 * to that activity.
 */
package com.melvitix.fusing.module.guide.traffic.greenTransport

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class GreenTransportStoreProducer(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
