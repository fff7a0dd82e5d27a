/*
 * Hands over the activity's default ViewModelProvider.Factory lazily, as the factory producer for
 * view models scoped to that activity.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ExchangeConfirmViewModelFactory(private val thisViewModels: ComponentActivity) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    return thisViewModels.defaultViewModelProviderFactory
  }
}
