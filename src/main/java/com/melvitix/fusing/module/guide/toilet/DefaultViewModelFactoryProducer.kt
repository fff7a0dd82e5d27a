/*
 * Returns the activity's default ViewModel factory on each call, read at call time rather than at
 * construction.
 */
package com.melvitix.fusing.module.guide.toilet

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
