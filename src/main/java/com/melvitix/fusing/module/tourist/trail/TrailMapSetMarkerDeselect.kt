/*
 * Marker callback that sets the shared selected flag to false, regardless of which marker it is
 * passed.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.Marker

internal class TrailMapSetMarkerDeselect(private val markerSelected: MutableState<Boolean>): (Marker) -> Unit {
    override fun invoke(marker: Marker) {
        markerSelected.value = false
    }
}
