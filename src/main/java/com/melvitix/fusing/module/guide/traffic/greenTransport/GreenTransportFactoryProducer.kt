/*
 * Deferred supplier of the activity's default ViewModel factory. The factory is read each time it
 * is invoked, not when the object is built.
 */
package com.melvitix.fusing.module.guide.traffic.greenTransport

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class GreenTransportFactoryProducer(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
