/*
 * Handles a distance result for the single marker. It first stores the result in shared Compose
 * state and then opens that marker's info window, which can display it.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.model.DistanceMatrixModel
import com.google.maps.android.compose.MarkerState

internal class TrailMapSetMarkerDistance(
    private val markerState: MarkerState,
    private val distanceMatrixState: MutableState<DistanceMatrixModel>
): (DistanceMatrixModel) -> Unit {
    override fun invoke(distanceMatrix: DistanceMatrixModel) {
        distanceMatrixState.value = distanceMatrix
        markerState.showInfoWindow()
    }
}
