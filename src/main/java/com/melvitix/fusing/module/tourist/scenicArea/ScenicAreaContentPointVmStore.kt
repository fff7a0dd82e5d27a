/*
 * Gives the lookup the activity's own ViewModelStore, so the resolved ViewModel lives as long as
 * the activity does.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ScenicAreaContentPointVmStore(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
