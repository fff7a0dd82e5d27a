/*
 * Dismiss handler for the stream dialog. It hides the dialog and clears the selected stream, which
 * reverses the two values a marker click sets.
 */
package com.melvitix.fusing.module.guide.roadConditions

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.guide.roadConditions.model.RoadConditionsModel

/**
 * 負責關閉情況對話框視圖模型。
 * @property showStreamDialog 是否顯示情況對話框 (串流)
 * @property currentStream 當前情況 (串流)
 */
internal class InitMapDismissDialog(
    private val showStreamDialog: MutableState<Boolean>,
    private val currentStream: MutableState<RoadConditionsModel.Stream?>
) : () -> Unit {
    // 關閉對話框 (串流)。
    override fun invoke() {
        showStreamDialog.value = false
        // Clearing to null leaves no old stream behind for the next time the dialog opens.
        currentStream.value = null
    }
}
