/*
 * Supplies the activity's ViewModelStore through a no-argument producer, so ViewModels are kept in
 * the activity's store.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SubMissionMapViewModelStore(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
