/*
 * Returns the activity's ViewModelStore on each call, so ViewModels kept there share the
 * activity's lifetime and survive configuration changes.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ScenicAreaContentAreaVmStore(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
