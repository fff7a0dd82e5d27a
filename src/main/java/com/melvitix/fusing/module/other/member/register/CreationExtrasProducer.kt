/*
 * Supplies ViewModel creation extras: it uses the given producer when there is one, and otherwise
 * falls back to the activity's default creation extras.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(extrasProducer: (() -> CreationExtras)?, activity: ComponentActivity): ()->CreationExtras {
    private val extrasProducer = extrasProducer
    private val activity = activity
    override fun invoke() : CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
