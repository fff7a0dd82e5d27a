/*
 * Supplies CreationExtras as a no-argument function. When the caller gives a producer, its result
 * is used; otherwise the activity's default extras are returned on each call.
 */
package com.melvitix.fusing.module.guide.bus

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
