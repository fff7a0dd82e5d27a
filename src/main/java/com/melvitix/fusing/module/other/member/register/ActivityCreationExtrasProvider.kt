/*
 * Supplies creation extras for building a ViewModel, preferring a caller-given producer and
 * falling back to the activity's defaults.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the given extras producer, falling back to the activity's default creation extras
class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        // A non-null producer replaces the defaults entirely; its extras are not merged with the
        // activity's.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
