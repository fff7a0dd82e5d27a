/*
 * Supplies the activity's default ViewModelProvider.Factory as a no-argument function, reading it
 * from the activity each time it is called.
 */
package com.melvitix.fusing.module.guide.bus

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class BusRouteDefaultFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
