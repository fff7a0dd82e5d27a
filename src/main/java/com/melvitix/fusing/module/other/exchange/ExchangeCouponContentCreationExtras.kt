/*
 * When invoked, yields the supplied extras producer's result, falling back to the activity's
 * default creation extras if no producer was given.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExchangeCouponContentCreationExtras(private val extrasProducer: (() -> CreationExtras)?, private val thisViewModels: ComponentActivity): () -> CreationExtras { override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras }
