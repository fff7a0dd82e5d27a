/*
 * Returns the activity's own ViewModelStore, so view models kept in it share the activity's
 * lifetime.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
