/*
 * Supplies the creation extras for building a ViewModel.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class BackpackerViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * A supplied producer always takes priority. When the producer is null, the activity's default
     * creation extras are used instead.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
