/*
 * Handles the result from the detail screen: on RESULT_OK it reads the returned favorite id and
 * updates both the model and the checked state; any other result changes nothing.
 */
package com.melvitix.fusing.module.find.shop

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import com.melvitix.fusing.module.find.shop.model.ShopModel

/**
 * 详情页返回后同步收藏状态（Shop.kt）
 */
internal class ShopLauncherCallback(
    private val model: ShopModel,
    private val isChecked: MutableState<Boolean>,
) : Function1<ActivityResult, Unit> {

    override fun invoke(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // Stays 0 when no intent or no favoriteId extra comes back, which clears the check; an
            // extra of 37 gives favoriteID 37 and isChecked true.
            var fid = 0
            val intent = activityResult.data
            if (intent != null) {
                val tempID = intent.getIntExtra("favoriteId", 0)
                if (tempID != 0) {
                    fid = tempID
                }
            }
            model.favoriteID = fid
            isChecked.value = (fid != 0)
        }
    }
}
