/*
 * Returns the activity's ViewModelStore when invoked, so view models built through it are scoped
 * to that activity's lifetime.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class LiveStreamViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
