/*
 * Marker-click callback that ignores its marker and always reports the click as unhandled.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import com.google.android.gms.maps.model.Marker

@Suppress("UNUSED_PARAMETER")
internal object IntelligentMapToiletMarkerClickNoOp:(Marker)->Boolean{
    override fun invoke(marker: Marker): Boolean {
        // Returning false leaves the map's default click behaviour in place.
        return false
    }

}
