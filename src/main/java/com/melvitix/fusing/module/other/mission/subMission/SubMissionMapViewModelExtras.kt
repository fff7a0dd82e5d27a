/*
 * Supplies creation extras, preferring the caller's producer when one is given and falling back to
 * the activity's default extras when it is null.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class SubMissionMapViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
