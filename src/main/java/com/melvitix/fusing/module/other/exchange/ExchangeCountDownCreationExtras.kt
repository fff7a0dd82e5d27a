/*
 * Supplies view-model creation extras, using the given producer's result when one is passed and
 * the activity's default extras otherwise.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExchangeCountDownCreationExtras(private val extrasProducer: (() -> CreationExtras)?, private val thisViewModels: ComponentActivity): () -> CreationExtras { override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras }
