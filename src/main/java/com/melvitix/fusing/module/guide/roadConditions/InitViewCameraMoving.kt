/*
 * Callback that writes the map's reported camera-moving flag into a MutableState.
 */
package com.melvitix.fusing.module.guide.roadConditions

import androidx.compose.runtime.MutableState

/**
 * 初始化相機視圖的模型
 * @property mapCameraIsMoving 地圖相機是否在移動
 */
internal class InitViewCameraMoving(
    private val mapCameraIsMoving: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(mapCameraIsMoving: Boolean) {
        // The explicit this is needed because the parameter shadows the property of the same name.
        this.mapCameraIsMoving.value = mapCameraIsMoving
    }
}
