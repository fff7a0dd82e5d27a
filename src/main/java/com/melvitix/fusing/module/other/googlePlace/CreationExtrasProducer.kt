/*
 * Yields CreationExtras from the optional producer when one is given, and otherwise falls back to
 * the activity's default creation extras.
 */
package com.melvitix.fusing.module.other.googlePlace

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
