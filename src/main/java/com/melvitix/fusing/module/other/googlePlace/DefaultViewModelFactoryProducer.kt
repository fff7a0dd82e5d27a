/*
 * Supplies the activity's default ViewModel factory each time it is invoked, as a no-argument
 * function object.
 */
package com.melvitix.fusing.module.other.googlePlace

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
