/*
 * Produces creation extras for a ViewModel lookup, preferring the caller-supplied producer and
 * falling back to the activity's defaults.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ScenicAreaContentPointVmExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0),
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Defaults are used only when extrasProducer is null; otherwise its result is returned
        // unchanged.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
