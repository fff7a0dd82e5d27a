/*
 * Supplier for an activity-scoped ViewModel lookup that returns the activity's default
 * ViewModelProvider.Factory each time it is invoked.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class IntelligentMapViewModelFactoryProducer(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
