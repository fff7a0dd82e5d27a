/*
 * Supplies the activity's ViewModelStore. ViewModels kept there survive configuration changes and
 * are cleared when the activity finishes for good.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// Supplies the activity's ViewModel store
class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
