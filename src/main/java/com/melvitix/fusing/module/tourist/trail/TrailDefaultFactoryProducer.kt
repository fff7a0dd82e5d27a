/*
 * Supplies the activity's default view model factory whenever a view model lookup asks for it.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class TrailDefaultFactoryProducer(
    private val activity: ComponentActivity
                                                               ) : () -> ViewModelProvider.Factory {
    /**
     * The factory is read on each invocation rather than captured at construction.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}
