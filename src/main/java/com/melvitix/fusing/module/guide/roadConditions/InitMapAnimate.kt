/*
 * Animates a supplied camera update on the given camera state, suspending the calling coroutine
 * while it runs.
 */
package com.melvitix.fusing.module.guide.roadConditions

import com.google.android.gms.maps.CameraUpdate
import com.google.maps.android.compose.CameraPositionState

// 如果需要進行動畫，(此為協程) 則是直接傳入鏡頭更新，並進行動畫
internal suspend fun InitMapAnimate(
    cameraPositionState: CameraPositionState,
    cameraUpdate: CameraUpdate
) {
    // Given in milliseconds, so the move takes one second.
    val animateDuration = 1000   //地圖移動時間 (毫秒)
    cameraPositionState.animate(cameraUpdate, animateDuration)
}
