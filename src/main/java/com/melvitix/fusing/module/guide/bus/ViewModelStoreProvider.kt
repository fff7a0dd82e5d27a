/*
 * Exposes the activity's ViewModelStore as a no-argument function, and reads it from the activity
 * on every call.
 */
package com.melvitix.fusing.module.guide.bus

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
