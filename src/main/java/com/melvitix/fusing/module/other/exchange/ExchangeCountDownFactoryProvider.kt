/*
 * Supplies the activity's default ViewModel factory as a function value, reading it fresh on each
 * call.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ExchangeCountDownFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
