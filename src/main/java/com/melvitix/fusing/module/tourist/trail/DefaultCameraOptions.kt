/*
 * Describes the default camera: zoom 15, no tilt, centred on the globally configured default
 * longitude and latitude.
 */
package com.melvitix.fusing.module.tourist.trail

import com.melvitix.fusing.Global
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions

internal fun DefaultCameraOptions(): CameraOptions.Builder.() -> Unit = {
    zoom(15.0)//默认缩放
    center(Point.fromLngLat(Global.Variable.defaultLongitude, Global.Variable.defaultLatitude))//默认坐标点
    pitch(0.0)//默认倾斜角
}
