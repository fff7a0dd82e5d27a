/*
 * Animates the camera to a supplied update and then opens a marker's info window. The order
 * matters because the animation suspends first, so the window opens only after the camera has
 * settled.
 */
package com.melvitix.fusing.module.guide.roadConditions

import com.google.android.gms.maps.CameraUpdate
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MarkerState

// 進行動畫，then 顯示InfoWindow(此為協程)
internal suspend fun InitMapAnimateAndShowInfo(
    cameraPositionState: CameraPositionState,
    cameraUpdate: CameraUpdate,
    markerState: MarkerState
) {
    val animateDuration = 1000   //地圖移動時間 (毫秒)
    cameraPositionState.animate(cameraUpdate, animateDuration)
    markerState.showInfoWindow()
}
