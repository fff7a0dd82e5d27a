/*
 * Returns the activity's ViewModelStore when invoked, so view models obtained through it are
 * scoped to that activity.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DistrictContentSpecialViewModelStore(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
