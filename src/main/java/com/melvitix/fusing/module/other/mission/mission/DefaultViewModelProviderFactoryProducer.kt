/*
 * Returns the activity's default ViewModel factory each time it is invoked, as a function object
 * usable as a factory producer.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelProviderFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
