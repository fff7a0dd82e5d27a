/*
 * Click handler for one stream's marker. A click marks the dialog as shown, stores this handler's
 * stream as the current one, and launches a coroutine that recentres the camera on the clicked
 * marker. The dialog flags are MutableState values, so Compose code that reads them recomposes
 * when the click changes them.
 */
package com.melvitix.fusing.module.guide.roadConditions

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.guide.roadConditions.model.RoadConditionsModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 地圖標記點擊事件視圖模型。
 * @property model 數據模型
 * @property scope 協程作用域
 * @property showStreamDialog 是否顯示情況對話框 (串流)
 * @property currentStream 當前情況 (串流)
 * @property cameraPositionState 相機位置狀態
 */
internal class InitMapMarkerClick(
    private val model: RoadConditionsModel.Stream,
    private val scope: CoroutineScope,
    private val showStreamDialog: MutableState<Boolean>,
    private val currentStream: MutableState<RoadConditionsModel.Stream?>,
    private val cameraPositionState: CameraPositionState
) : (Marker) -> Boolean {
    /**
     * Returning true marks the click as consumed, so the map skips its default marker handling.
     */
    override fun invoke(marker: Marker): Boolean {
        // 開啟情況對話框 (串流)
        showStreamDialog.value = true
        // This is set synchronously before the camera coroutine starts, so the dialog already has
        // its stream when it is next drawn.
        currentStream.value = model
        // 異步選中情況 (串流) 並移動鏡頭。
        scope.launch {
            // newLatLng changes only the target and keeps the current zoom.
            val update = CameraUpdateFactory.newLatLng(marker.position)

            // move jumps at once, unlike the one-second animate used in InitMapAnimate.
            cameraPositionState.move(update)
        }

        return true
    }
}
