/*
 * Returns the current value of the shared selection state on every call, so a null result means
 * nothing is selected.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel

class CurrentStoreProviderTwo(
    private val currentState: MutableState<ExchangeModel.Store?>,
) : () -> ExchangeModel.Store? {
    override fun invoke(): ExchangeModel.Store? = currentState.value
}
