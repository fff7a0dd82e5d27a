/*
 * Binds one store to a marker click handler, so a tap hands exactly that store to the callback.
 */
package com.melvitix.fusing.module.other.exchange

import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.google.android.gms.maps.model.Marker

class CreateMarkerClickListener(
    private val clickCallBack: (ExchangeModel.Store) -> Unit,
    private val model: ExchangeModel.Store,
): (Marker)->Boolean {
    override fun invoke(marker: Marker): Boolean {
        clickCallBack.invoke(model)
        // True consumes the click, which suppresses the map's default marker behaviour.
        return true
    }
}
