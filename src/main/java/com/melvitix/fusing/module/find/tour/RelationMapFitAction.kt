/*
 * Animates the map camera so that every stop of every tour day fits on screen. It runs as a
 * coroutine on the given scope because animate suspends.
 */
package com.melvitix.fusing.module.find.tour

import com.melvitix.fusing.module.find.tour.model.TourModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RelationMapFitAction(
    private val scope: CoroutineScope,
    private val dayListMap: Map<Int, List<TourModel.DayListModel>>,
    private val cameraPositionState: CameraPositionState,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            val boundsBuilder = LatLngBounds.Builder()
            // With no days at all, the camera stays where it is.
            if (dayListMap.isNotEmpty()) {
                dayListMap.forEach {
                    it.value.forEach { dl ->
                        boundsBuilder.include(LatLng(dl.latitude, dl.longitude))
                    }
                }
                val bounds = boundsBuilder.build()
                // Padding, in pixels, kept between the outermost points and the map edges.
                val padding = 200

                val cameraPosition = CameraUpdateFactory.newLatLngBounds(bounds, padding)

                // Takes half a second and suspends until the animation finishes or is cancelled.
                cameraPositionState.animate(cameraPosition, durationMs = 500)
            }
        }
    }
}
