/*
 * Supplies the activity's default ViewModel factory each time it is invoked, for use as a lazy
 * factory producer.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
