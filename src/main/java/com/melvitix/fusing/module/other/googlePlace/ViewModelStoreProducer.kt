/*
 * Returns the activity's ViewModelStore on each invocation, for use as a store-producing function.
 */
package com.melvitix.fusing.module.other.googlePlace

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
