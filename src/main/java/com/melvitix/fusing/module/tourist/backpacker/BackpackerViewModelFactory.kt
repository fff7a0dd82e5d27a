/*
 * Returns the activity's default ViewModel factory when invoked. The property is read on every
 * call, so a lambda-shaped provider can hand it out lazily.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class BackpackerViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
