/*
 * Yields creation extras for a ViewModel lookup: the caller's producer when one is given,
 * otherwise the activity's default extras.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ScenicAreaContentAreaVmExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0),
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The fallback applies only when no producer was passed; a producer's result is used as it
        // is.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
