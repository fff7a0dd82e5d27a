/*
 * Supplies the activity's default ViewModel factory through a no-argument producer, read fresh on
 * every invoke rather than captured once.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SubMissionMapDefaultViewModelFactory(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
