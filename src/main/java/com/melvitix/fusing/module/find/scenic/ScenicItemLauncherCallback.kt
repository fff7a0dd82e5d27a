/*
 * Handles the detail screen's result. On RESULT_OK it reads the "favoriteId" int extra, stores it
 * on the model, and checks isChecked exactly when that id is nonzero. Any other result code leaves
 * both values untouched.
 */
package com.melvitix.fusing.module.find.scenic

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.find.scenic.model.ScenicModel

class ScenicItemLauncherCallback(
    private val model: ScenicModel,
    private val isChecked: MutableState<Boolean>
): (ActivityResult) -> Unit{
    override fun invoke(activityResult: ActivityResult) {
        if(activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data

            // A null intent or a missing extra both yield 0, which clears favoriteID and unchecks
            // the item. For example, favoriteId 42 sets isChecked to true.
            val body = data?.getIntExtra("favoriteId", 0) ?: 0
            model.favoriteID = body
            isChecked.value = body != 0
        }
    }
}
