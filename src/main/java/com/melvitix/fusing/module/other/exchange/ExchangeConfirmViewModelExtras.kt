/*
 * Produces the CreationExtras that are passed to the activity-scoped view-model factory. It is
 * evaluated on each invoke, so the producer runs when a view model is looked up rather than when
 * this object is built.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExchangeConfirmViewModelExtras(private val extrasProducer: (() -> CreationExtras)?, private val thisViewModels: ComponentActivity) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    // Falls back to the activity's default extras when no producer is given or it yields none
    return extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
  }
}
