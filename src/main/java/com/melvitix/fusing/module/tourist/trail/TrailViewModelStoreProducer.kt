/*
 * Supplies the activity's ViewModelStore, which decides where view models are kept.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class TrailViewModelStoreProducer(
    private val activity: ComponentActivity
                                                              ) : () -> ViewModelStore {
    /**
     * Activity-scoped view models live in this store and survive configuration changes.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
