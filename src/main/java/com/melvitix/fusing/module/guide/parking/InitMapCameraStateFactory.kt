/*
 * Builds a fresh camera state centred on the default latitude and longitude from Global.Variable
 * at zoom 9.5; each call returns a new, independent state.
 */
package com.melvitix.fusing.module.guide.parking

import com.melvitix.fusing.Global
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class InitMapCameraStateFactory : () -> CameraPositionState {
    override fun invoke(): CameraPositionState {
        val fusingLocation = LatLng(Global.Variable.defaultLatitude, Global.Variable.defaultLongitude)
        return CameraPositionState().apply {
            // 地图定位到默认位置
            position = CameraPosition.fromLatLngZoom(fusingLocation, 9.5f)
        }
    }
}
