/*
 * Forwards any marker click to the callback with the model fixed at construction; the clicked
 * marker itself is ignored.
 */
package com.melvitix.fusing.module.guide.ubike

import com.melvitix.fusing.module.guide.ubike.model.UBikeModel
import com.google.android.gms.maps.model.Marker

class MarkerClickListener(
    private val clickCallBack: (UBikeModel) -> Unit,
    private val model: UBikeModel
) : (Marker) -> Boolean {

    override fun invoke(marker: Marker): Boolean {
        clickCallBack(this.model)
        // Returning true consumes the click, suppressing the map's default marker behavior.
        return true
    }
}
