/*
 * Callback for a point-detail load. It first clears the caller's loading flag, then either opens
 * TriggerPage with the point and its detail, or shows a short failure toast when the detail is
 * null.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.trigger.TriggerPage
import java.io.Serializable

internal class PointDetailHandler(
    private val context: Context,
    private val model: TouristModel.Point,
    private val content: BackpackerContent,
    private val isLoadingDelegate: MutableState<Boolean>
) : (TouristModel.PointDetail?) -> Unit {
    override fun invoke(detail: TouristModel.PointDetail?) {
        // Cleared before branching so loading ends on both success and failure.
        isLoadingDelegate.value = false
        if (detail != null) {
            val intent = Intent(context, TriggerPage::class.java)
            // Both models travel as Serializable extras under "pointModel" and "detailModel";
            // these same keys are needed to read them back.
            intent.putExtra("pointModel", model as Serializable)
            intent.putExtra("detailModel", detail as Serializable)
            content.startActivity(intent)
        } else { // 取得景點內容失敗
            Toast.makeText(content, "詳細內容讀取失敗", Toast.LENGTH_SHORT).show()
        }
    }
}
