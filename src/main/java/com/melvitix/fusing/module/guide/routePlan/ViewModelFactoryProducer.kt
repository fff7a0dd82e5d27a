/*
 * Supplies the activity's default view model factory, read from the activity each time it is
 * invoked rather than captured once.
 */
package com.melvitix.fusing.module.guide.routePlan

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
