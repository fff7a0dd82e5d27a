/*
 * Builds a file callback that parses a GPX route into points, stores them in shared state, and
 * recentres the map on the centre of the points' bounding box.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import java.io.File

internal fun InitMapParseCallback(
    gpx: TrailGpx,
    mapViewportState: () -> MapViewportState,//地图视图状态
    pointsState: MutableState<List<Point>>,//坐标点位
) = { file: File ->
    gpx.vm.parserRoute(file) {//gpx解析为point坐标点
        pointsState.value = it//保存点位
        if (it.isEmpty()) return@parserRoute
        // The bounds only serve to find a centre; for example, points at latitude 30 to 32 and
        // longitude 120 to 122 give a centre of 31, 121.
        val boundsBuilder = LatLngBounds.Builder()
        for (p in pointsState.value)//添加点位
            boundsBuilder.include(LatLng(p.latitude(), p.longitude()))
        // An empty parsed list leaves the camera as it is, since the Google builder throws when no point was included.
        val bounds = boundsBuilder.build()
        // The viewport state is fetched through the provider when parsing finishes, and only the
        // centre is set.
        mapViewportState().setCameraOptions {//设置地图可视区域
            center(
                Point.fromLngLat(
                    bounds.center.longitude,
                    bounds.center.latitude
                )
            )
        }
    }
}
