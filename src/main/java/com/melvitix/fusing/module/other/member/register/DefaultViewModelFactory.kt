/*
 * Returns the activity's default ViewModelProvider.Factory, read fresh on each call, as a () ->
 * Factory function value.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
