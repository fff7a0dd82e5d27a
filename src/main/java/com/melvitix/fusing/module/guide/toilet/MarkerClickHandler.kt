/*
 * Handles a tap on a toilet marker: pans the camera to it, then marks its model as selected and
 * raises the marker above the others.
 */
package com.melvitix.fusing.module.guide.toilet

import androidx.compose.runtime.MutableState

import com.melvitix.fusing.module.guide.toilet.model.ToiletModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.CameraPositionState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MarkerClickHandler(
    private val scope: CoroutineScope,
    private val cameraState: CameraPositionState,
    private val map: ToiletMap,
    private val model: ToiletModel,
    private val isSelectedState: MutableState<Boolean>
) : (Marker) -> Boolean {
    override fun invoke(marker: Marker): Boolean {
        scope.launch {
            cameraState.animate(
                update = CameraUpdateFactory.newLatLng(marker.position),
                durationMs = 500
            )
            // Set only after animate returns, so the moving-camera observer, which clears the
            // selection, has already fired.
            isSelectedState.value = true
            map.vm.selectedModel = model
        }
        marker.zIndex = 1f
        // True consumes the click, skipping the map's default behavior.
        return true
    }
}
