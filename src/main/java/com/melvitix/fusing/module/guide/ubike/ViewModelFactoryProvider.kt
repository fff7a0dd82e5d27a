/*
 * Supplies the activity's default ViewModel factory, looked up again each time it is invoked.
 */
package com.melvitix.fusing.module.guide.ubike

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
