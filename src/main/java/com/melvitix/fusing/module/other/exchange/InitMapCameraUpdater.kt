/*
 * Chooses where the map camera should go and then animates there. With a selected store it zooms
 * to that store at a close, fixed level; without one it asks the map for an update that covers
 * every store's coordinates. The update is built synchronously, and only the animation runs in the
 * given scope.
 */
package com.melvitix.fusing.module.other.exchange

import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InitMapCameraUpdater(
    private val currentProvider: () -> ExchangeModel.Store?,
    private val map: ExchangeMap,
    private val scope: CoroutineScope,
    private val cameraPositionState:CameraPositionState,
): ()->Unit {
    override fun invoke() {
        // The provider is called three times here, and the later calls are force-unwrapped, so it
        // must return the same non-null store each time.
        val cameraUpdate = if (currentProvider.invoke() != null) {
            CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(
                LatLng(currentProvider.invoke()!!.latitude,currentProvider.invoke()!!.longitude),
                14f
            ))
        } else {
            // With no selection, model.store must be non-null or the force-unwrap throws; every
            // store is passed to initMapCamera as a LatLng point.
            map.initMapCamera(
                map.model.store!!.map { LatLng(it.latitude, it.longitude) }
            )
        }

        // The animation is launched so invoke returns at once, and it stops if scope is cancelled.
        scope.launch {
            InitMapAnimateCamera(
                cameraPositionState = cameraPositionState,
                update = cameraUpdate
            ).invoke()
        }
    }
}
