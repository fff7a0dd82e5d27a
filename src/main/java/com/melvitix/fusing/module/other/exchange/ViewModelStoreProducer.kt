/*
 * Returns the activity's own ViewModelStore, so ViewModels obtained through it belong to that
 * activity.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity): Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = activity.viewModelStore

}
