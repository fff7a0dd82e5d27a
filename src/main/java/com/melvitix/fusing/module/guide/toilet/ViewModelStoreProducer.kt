/*
 * Returns the activity's ViewModelStore at call time, scoping ViewModels to that activity.
 */
package com.melvitix.fusing.module.guide.toilet

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
