/*
 * Read-side counterpart of InitViewCameraMoving that returns the current camera-moving flag from
 * its MutableState.
 */
package com.melvitix.fusing.module.guide.roadConditions

import androidx.compose.runtime.MutableState

/**
 * 初始化相機視圖的模型
 * @property mapCameraIsMoving 地圖相機是否在移動
 */
internal class InitViewIsCameraMoving (
    private val mapCameraIsMoving: MutableState<Boolean>
) : () -> Boolean {
    override fun invoke(): Boolean {
        return mapCameraIsMoving.value
    }
}
