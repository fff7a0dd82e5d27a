/*
 * Handles the result from the detail screen. On RESULT_OK it stores the returned favorite id on
 * the model and updates the checked state, and any other result code changes nothing.
 */
package com.melvitix.fusing.module.find.stay

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import com.melvitix.fusing.module.find.stay.model.StayModel

class StayItemLauncherResult(private val model: StayModel, private val isChecked: MutableState<Boolean>) : (ActivityResult) -> Unit {
    override fun invoke(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // A missing intent or extra gives 0, which clears the checked state.
            val checkedId = activityResult.data?.getIntExtra("favoriteId", 0) ?: 0
            model.favoriteID = checkedId // 记录收藏Id
            isChecked.value = checkedId != 0
        }
    }
}
