/*
 * Store supplier that scopes ViewModels to the activity by returning the activity's ViewModelStore
 * on every call.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class IntelligentMapViewModelStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
