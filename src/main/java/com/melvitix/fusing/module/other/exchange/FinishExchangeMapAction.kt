/*
 * Wraps the map's finish call as a no-argument callback.
 */
package com.melvitix.fusing.module.other.exchange

class FinishExchangeMapAction(
    private val map: ExchangeMap,
): () -> Unit {
    override fun invoke() {
        map.finish()
    }
}
