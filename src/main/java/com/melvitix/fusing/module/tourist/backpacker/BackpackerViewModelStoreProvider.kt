/*
 * Returns the activity's ViewModelStore when invoked, so ViewModels obtained through it are scoped
 * to that activity.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class BackpackerViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
