/*
 * Records a new selection and keeps the info-window flag in step with it.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel

class StoreSelectedUpdater(
    private val currentState: MutableState<ExchangeModel.Store?>,
    private val showInfoWindowState: MutableState<Boolean>,
) : (ExchangeModel.Store?) -> Unit {
    override fun invoke(store: ExchangeModel.Store?) {
        currentState.value = store
        // Because both writes happen together, the flag is true exactly when a store is selected,
        // and null hides the info window.
        showInfoWindowState.value = store != null
    }
}
