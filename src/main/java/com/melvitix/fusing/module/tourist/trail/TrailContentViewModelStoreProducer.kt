/*
 * Returns the activity's ViewModelStore, so ViewModels created through it share the activity's
 * scope and lifetime.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class TrailContentViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
