/*
 * Moves the camera once to a starting view. With a selected model it zooms to 14 on that model;
 * otherwise it uses the update UBikeMap.initMapCamera derives from every model in map.vm.list. The
 * update is animated over one second in the given scope, so the call returns before the camera
 * finishes moving.
 */
package com.melvitix.fusing.module.guide.ubike

import com.melvitix.fusing.module.guide.ubike.model.UBikeModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InitialCameraAction(
    private val currentProvider: () -> UBikeModel?,
    private val map: UBikeMap,
    private val scope: CoroutineScope,
    private val cameraPositionState: CameraPositionState
) : () -> Unit {

    override fun invoke() {
        val cameraUpdate = if (currentProvider() != null) {
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(
                    LatLng(currentProvider()!!.latitude, currentProvider()!!.longitude),
                    14f
                )
            )
        } else {
            // Each listed model contributes one point to the bounds list.
            val boundList: MutableList<LatLng> = map.vm.list.map {
                LatLng(it.latitude, it.longitude)
            }.toMutableList()
            map.initMapCamera(boundList)
        }
        scope.launch {
            cameraPositionState.animate(cameraUpdate, 1000)
        }
    }
}
