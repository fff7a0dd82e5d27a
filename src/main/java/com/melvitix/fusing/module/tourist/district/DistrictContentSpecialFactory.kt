/*
 * Returns the activity's default ViewModelProvider factory each time it is invoked, serving as a
 * factory producer for view model lookup.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DistrictContentSpecialFactory(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
