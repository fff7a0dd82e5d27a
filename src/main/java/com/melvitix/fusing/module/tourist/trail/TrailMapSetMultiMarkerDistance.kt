/*
 * Handles a distance result for one marker of several. It writes the result into shared state,
 * then shows the info window of the marker captured at construction.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.model.DistanceMatrixModel
import com.google.android.gms.maps.model.Marker

internal class TrailMapSetMultiMarkerDistance(
    private val marker: Marker,
    private val distanceMatrixState: MutableState<DistanceMatrixModel>
): (DistanceMatrixModel) -> Unit {
    override fun invoke(distanceMatrix: DistanceMatrixModel) {
        distanceMatrixState.value = distanceMatrix
        marker.showInfoWindow()
    }
}
