/*
 * Produces the creation extras for the exchange screen's view model, using the given producer when
 * there is one and otherwise the activity's default extras.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExchangeOnSiteContentViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
