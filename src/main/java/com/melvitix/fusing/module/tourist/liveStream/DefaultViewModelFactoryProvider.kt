/*
 * Supplies the activity's default ViewModelProvider.Factory on demand, reading it at each call
 * rather than once at construction.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
