/*
 * Returns the activity's ViewModelStore, so view models looked up through it live exactly as long
 * as that store.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ExchangeConfirmViewModelStore(private val thisViewModels: ComponentActivity) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return thisViewModels.viewModelStore
  }
}
