/*
 * Returns the activity's default view-model provider factory on each invocation, reading it then
 * rather than at construction.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ExchangeCouponContentViewModelFactory(private val thisViewModels: ComponentActivity): () -> ViewModelProvider.Factory { override fun invoke(): ViewModelProvider.Factory = thisViewModels.defaultViewModelProviderFactory }
