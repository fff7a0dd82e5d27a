/*
 * Gives a provider that, on every call, creates a new viewport state with the default camera
 * already applied.
 */
package com.melvitix.fusing.module.tourist.trail

import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState

private fun InitViewMapViewportStateProvider(): () -> MapViewportState = {//地图视图状态
    val mapViewportState = MapViewportState()//视图状态
    mapViewportState.setCameraOptions(DefaultCameraOptions())//摄像机位置
    mapViewportState
}
