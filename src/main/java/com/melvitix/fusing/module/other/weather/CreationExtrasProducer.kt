/*
 * Provides CreationExtras for ViewModel creation as a no-argument function.
 */
package com.melvitix.fusing.module.other.weather

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    /**
     * A null producer falls back to the activity's default extras; a non-null producer is always
     * used and its result returned.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
