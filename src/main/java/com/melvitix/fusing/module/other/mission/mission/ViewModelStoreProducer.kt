/*
 * Returns the activity's ViewModelStore on each call, so ViewModels kept there share the
 * activity's lifetime.
 */
/*
 * Supplies the activity's ViewModelStore when invoked, so ViewModels live in the activity's scope.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
