/*
 * Supplies CreationExtras for ViewModel creation, preferring a caller-given producer over the
 * activity's defaults.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class TrailContentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A non-null extrasProducer always wins; only when it is null are the activity's default
        // creation extras used.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
