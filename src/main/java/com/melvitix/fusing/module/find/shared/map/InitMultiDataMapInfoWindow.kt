/*
 * Renders a multi-data marker's info window. It reads the current image and distance states and
 * passes them, with the marker position, to CustomMultiMapInfoWindow.
 */
package com.melvitix.fusing.module.find.shared.map

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.melvitix.fusing.model.DistanceMatrixModel
import com.melvitix.fusing.module.find.shared.map.model.MapModel
import com.google.android.gms.maps.model.Marker

/**
 * InitMultiDataMapInfoWindow
 *
 * @description: 多数据类型地图(MultiDataMap)的Marker信息框
 */
@Composable
fun BaseMap.InitMultiDataMapInfoWindow(
    mapModel: MapModel,
    imageBitmap: MutableState<Bitmap?>,
    distanceMatrixModel: MutableState<DistanceMatrixModel?>,
    marker: Marker,
) {
    // Either value may still be null while its request is pending. The click handler re-shows the
    // window once each value arrives.
    CustomMultiMapInfoWindow(
        mapModel,
        imageBitmap.value,
        marker.position,
        distanceMatrixModel.value
    )
}
