/*
 * Yields CreationExtras for ViewModel creation: the supplied producer's result when one is given,
 * otherwise the activity's default extras, looked up afresh on each call.
 */
package com.melvitix.fusing.module.guide.ubike

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class UBikeMapViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
