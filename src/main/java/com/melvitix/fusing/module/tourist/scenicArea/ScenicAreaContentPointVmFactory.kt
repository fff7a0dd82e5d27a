/*
 * Hands the activity's default ViewModel factory to a lookup, reading it at call time instead of
 * when this object is built.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ScenicAreaContentPointVmFactory(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0),
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
