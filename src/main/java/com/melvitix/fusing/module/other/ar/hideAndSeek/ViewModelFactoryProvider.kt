/*
 * Supplies the activity's default ViewModel factory on demand, wherever a factory producer
 * function is expected.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
