/*
 * Reads the selected store from shared Compose state on every call, so callers see the latest
 * selection rather than a captured copy.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel

class CurrentStoreProviderOne(
    private val currentState: MutableState<ExchangeModel.Store?>,
): () -> ExchangeModel.Store? {
    override fun invoke(): ExchangeModel.Store? = currentState.value
}
