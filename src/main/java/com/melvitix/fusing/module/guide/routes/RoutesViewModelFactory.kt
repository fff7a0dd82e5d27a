package com.melvitix.fusing.module.guide.routes

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Returns the activity's default ViewModel factory, read from the activity at the moment of each
 * call rather than cached.
 */
private class RoutesViewModelFactory(private val activity: ComponentActivity) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
