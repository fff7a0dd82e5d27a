/*
 * Wraps an activity so its default ViewModel factory can be supplied lazily as a no-argument
 * function, read fresh on each call.
 */
package com.melvitix.fusing.module.other.weather

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
