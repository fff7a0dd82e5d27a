/*
 * Supplies ViewModel creation extras when invoked, returning the given producer's extras if one
 * exists and otherwise the activity's default extras.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class TrailMapViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
