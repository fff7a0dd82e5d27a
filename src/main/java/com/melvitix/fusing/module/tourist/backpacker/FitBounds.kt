/*
 * Animates the map camera so that every path point from all days is in view, gathering the points
 * into one bounds builder.
 */
package com.melvitix.fusing.module.tourist.backpacker

import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState

internal suspend fun fitBounds(
    dayListMap: Map<Int, List<BackpackerModel.Path>>,
    cameraPositionState: CameraPositionState
) {
    val boundBuilder = LatLngBounds.Builder()
    val func = IncludePathBounds(boundBuilder)
    dayListMap.forEach { (first, second) ->
        func(first, second)
    }
    // build() needs at least one point, so an empty map or only empty days give no bounds.
    val currentBounds = try {
        boundBuilder.build()
    } catch (e: IllegalStateException) {
        return
    }
    // 200 px padding around the bounds; the animation runs 500 ms.
    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(currentBounds, 200)
    cameraPositionState.animate(cameraUpdate, 500)
}
