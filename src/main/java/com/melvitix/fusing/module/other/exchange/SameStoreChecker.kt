/*
 * Reports whether the currently selected store has the same id as the store this checker is bound
 * to.
 */
package com.melvitix.fusing.module.other.exchange

import com.melvitix.fusing.module.other.exchange.model.ExchangeModel

class SameStoreChecker(
    private val currentProvider: () -> ExchangeModel.Store?,
    private val mapModel: ExchangeModel.Store,
): () -> Boolean {
    override fun invoke(): Boolean {
        // With no selection the left side is null, so it can match only a null id.
        return  currentProvider.invoke()?.id == mapModel.id
    }
}
