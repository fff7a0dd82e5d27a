package com.melvitix.fusing.module.guide.routes

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Produces creation extras, using the given producer's result when one was passed and otherwise
 * the activity's defaults.
 */
private class RoutesViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : (() -> CreationExtras) {
    /**
     * The fallback depends on whether the producer is null, not on what the producer returns.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: activity.defaultViewModelCreationExtras
}
