/*
 * Picks the creation extras for building a view model: a supplied producer wins, otherwise the
 * activity's defaults are used.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class TrailCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
                                                              ) :
    () -> CreationExtras {
    /**
     * A null extrasProducer falls back to defaultViewModelCreationExtras. A non-null producer is
     * called again on every invocation.
     */
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
