/*
 * Builds the map's starting camera: a fresh CameraPositionState centred on the global default
 * latitude and longitude.
 */
package com.melvitix.fusing.module.guide.roadConditions

import com.melvitix.fusing.Global
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

// 初始化地圖鏡頭狀態
internal class InitMapCameraState(
) : () -> CameraPositionState {
    /**
     * Each call returns a new, independent state object, and the zoom level is always 9.5.
     */
    override fun invoke() : CameraPositionState {
        return CameraPositionState(
            position = CameraPosition.fromLatLngZoom(
                LatLng(Global.Variable.defaultLatitude, Global.Variable.defaultLongitude), 9.5f
            )
        )
    }
}
