/*
 * Builds an action that, when invoked, moves the map camera centre to gpx's current location.
 */
package com.melvitix.fusing.module.tourist.trail

import com.mapbox.geojson.Point
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState

internal fun InitViewCameraAction(
    mapViewportState: MapViewportState,//地图视图
    gpx: TrailGpx,
) = {
    mapViewportState.setCameraOptions {//设置摄像机
        // The location is read when the action runs, not when it is built, so it must be non-null
        // then.
        center(Point.fromLngLat(gpx.location!!.longitude, gpx.location!!.latitude))//摄像机位置为当前位置
    }
}
