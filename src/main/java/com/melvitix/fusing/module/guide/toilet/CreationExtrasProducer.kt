/*
 * Picks the creation extras for a ViewModel: the caller's producer wins when present and non-null,
 * otherwise the activity's default extras are used.
 */
package com.melvitix.fusing.module.guide.toilet

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) return extras
        return activity.defaultViewModelCreationExtras
    }
}
