/*
 * Builds a new camera state centred on the global default latitude and longitude, so each call
 * returns its own independent state.
 */
package com.melvitix.fusing.module.find.shared.map

import com.melvitix.fusing.Global
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

/**
 * InitMultiDataMapCameraPositionState
 *
 * @description: 初始化地图镜头
 */
class InitMultiDataMapCameraPositionState : () -> CameraPositionState {
    override operator fun invoke(): CameraPositionState {
        return CameraPositionState().apply {
            // The zoom is fixed at 9.5 whatever data the map later shows.
            position = CameraPosition.fromLatLngZoom(
                LatLng(Global.Variable.defaultLatitude, Global.Variable.defaultLongitude), 9.5F
            )
        }
    }

}
