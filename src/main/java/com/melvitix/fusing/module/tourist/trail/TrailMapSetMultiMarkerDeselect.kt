/*
 * Callback that clears the shared selected flag, ignoring which marker it receives. It behaves the
 * same as TrailMapSetMarkerDeselect.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.Marker

internal class TrailMapSetMultiMarkerDeselect(private val markerSelected: MutableState<Boolean>): (Marker) -> Unit {
    override fun invoke(marker: Marker) {
        markerSelected.value = false
    }
}
