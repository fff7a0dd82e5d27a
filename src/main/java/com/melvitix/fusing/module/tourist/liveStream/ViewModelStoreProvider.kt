/*
 * Returns the activity's ViewModelStore whenever invoked, so view models are scoped to that
 * activity.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
