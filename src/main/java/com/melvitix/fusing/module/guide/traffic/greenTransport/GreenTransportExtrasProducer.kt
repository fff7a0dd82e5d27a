/*
 * Produces creation extras for building a ViewModel. Extras from the supplied producer win, and
 * the activity's default extras are used otherwise.
 */
package com.melvitix.fusing.module.guide.traffic.greenTransport

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class GreenTransportExtrasProducer(
    private val extrasProducer: (Function0<CreationExtras>)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The fallback applies only when no producer was passed, because the producer's own return
        // type is non-null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
