/*
 * Handles a marker tap on the multi-data map. It sets the shared selection flag and clears the
 * previous cover image. It then starts two asynchronous requests through baseMap: a distance
 * matrix from the cached location to the marker, and the cover image bitmap. Each request writes
 * its MutableState and re-shows the info window so the window picks up the new data. The distance
 * request is skipped when baseMap has no cached location, and the camera pans to the marker in a
 * coroutine on the supplied scope.
 */
package com.melvitix.fusing.module.find.shared.map

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.melvitix.fusing.model.DistanceMatrixModel
import com.melvitix.fusing.module.find.shared.map.model.MapModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * InitMultiDataMapMarkerClick
 *
 * @description: 多数据类型地图(MultiDataMap)的Marker点击事件
 */
class InitMultiDataMapMarkerClick(
    private val baseMap: BaseMap,
    private val scope: CoroutineScope,
    private val markerSelected: MutableState<Boolean>,
    private val imageBitmap: MutableState<Bitmap?>,
    private val distanceMatrixModel: MutableState<DistanceMatrixModel?>,
    private val cameraPositionState: CameraPositionState
) : (Marker) -> Boolean {
    override operator fun invoke(marker: Marker): Boolean {
        // The marker's tag must hold a MapModel, or this cast throws.
        val model = marker.tag as MapModel

        markerSelected.value = true
        // 清空图片Bitmap
        imageBitmap.value = null
        distanceMatrixModel.value = null
        // 请求路径规划数据
        baseMap.cacheLocation?.let { cacheLocation ->
            baseMap.mapViewModel.getDistanceMatrix(
                baseMap as Context,
                cacheLocation.latitude,
                cacheLocation.longitude,
                marker.position.latitude,
                marker.position.longitude
            ) {
                // The info window is shown again after the state is stored, so it redraws with the
                // distance.
                distanceMatrixModel.value = it
                marker.showInfoWindow()
            }
        }
        // 请求图片数据
        baseMap.urlToBitmap(
            scope,
            baseMap.mapViewModel.getCoverImageUrl(baseMap.lang, model.id, model.type),
            baseMap as Context,
            { bitmap ->
                imageBitmap.value = bitmap
                scope.launch { marker.showInfoWindow() }
            },
            {}
        )

        // The window opens at once with the image cleared, and the callbacks above refresh it
        // later.
        marker.showInfoWindow()

        scope.launch {
            // 点击后镜头移动到marker位置
            val newCenter = CameraUpdateFactory.newLatLng(marker.position)
            // This pan takes 500 ms, half the shared animateCamera duration.
            cameraPositionState.animate(newCenter, 500)
        }

        // Returning true consumes the click, so the map skips its default camera move and info
        // window, and this code does both itself.
        return true
    }
}
