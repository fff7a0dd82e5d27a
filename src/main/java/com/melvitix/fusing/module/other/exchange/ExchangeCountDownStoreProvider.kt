/*
 * Supplies the activity's ViewModelStore as a function value, reading it on each call.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ExchangeCountDownStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
