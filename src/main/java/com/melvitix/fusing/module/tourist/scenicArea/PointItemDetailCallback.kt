/*
 * Handles the result of loading one point's details. It always clears the loading flag first, then
 * either opens TriggerPage with the point and its detail or shows a short failure toast.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.trigger.TriggerPage
import kotlin.jvm.internal.Lambda

internal class PointItemDetailCallback(
    private val context: Context,
    private val model: TouristModel.Point,
    private val content: ScenicAreaContent,
    private val isLoading: MutableState<Boolean>
): Lambda<Unit>(1), (TouristModel.PointDetail?) -> Unit {
    override fun invoke(it: TouristModel.PointDetail?) {
        isLoading.value = false
        // A null detail means the load failed, so no page opens and the user only sees the toast.
        if(it != null) {
            content.startActivity(Intent(context, TriggerPage::class.java).apply {
                putExtra("pointModel", model)
                putExtra("detailModel", it)
            })
        } else Toast.makeText(content, "詳細內容讀取失敗", Toast.LENGTH_SHORT).show()
    }
}
