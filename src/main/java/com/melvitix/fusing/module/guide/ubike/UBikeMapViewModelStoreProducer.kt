/*
 * Returns the wrapped activity's own ViewModelStore on each call, tying ViewModels made through it
 * to that activity.
 */
package com.melvitix.fusing.module.guide.ubike

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class UBikeMapViewModelStoreProducer(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
