/*
 * Supplies the CreationExtras used when creating a view model, calling the optional producer
 * afresh on every invoke and caching nothing between calls.
 */
package com.melvitix.fusing.module.find.event

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class EventContentExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        // Fall back to the activity's default extras when no producer is given or it yields null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
