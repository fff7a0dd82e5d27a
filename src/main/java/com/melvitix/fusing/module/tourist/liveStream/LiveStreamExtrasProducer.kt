/*
 * Yields creation extras from the optional supplied producer, falling back to the activity's
 * default extras only when no producer was given.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class LiveStreamExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
