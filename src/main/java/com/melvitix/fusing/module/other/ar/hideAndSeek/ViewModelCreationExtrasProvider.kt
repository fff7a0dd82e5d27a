/*
 * Produces creation extras for a view model, using the given producer's result when present and
 * the activity's defaults otherwise.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * Falls back when the producer is null or when it returns null.
     */
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
