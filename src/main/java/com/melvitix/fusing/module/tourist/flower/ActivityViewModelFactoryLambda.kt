/*
 * Returns the activity's default ViewModel factory each time it is invoked, wrapped as a named
 * function object rather than an inline lambda.
 */
package com.melvitix.fusing.module.tourist.flower

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 说明：ViewModel工厂Lambda
 */
class ActivityViewModelFactoryLambda(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
