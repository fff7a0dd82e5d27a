/*
 * Yields CreationExtras for building a view model: the extrasProducer result when a producer is
 * given, otherwise the activity's default creation extras.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
