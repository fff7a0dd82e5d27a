/*
 * Supplies the activity's default ViewModel factory each time it is invoked, so view models are
 * built with that activity's own factory.
 */
package com.melvitix.fusing.module.find.event

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class EventContentFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
