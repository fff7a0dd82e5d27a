/*
 * Handles the outcome of a shake: success shows the completion dialog, requests points for the
 * screen's language and marks the activity result as OK; failure only raises the error dialog.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState

class OnShakeResult(
    private val seek: HideAndSeek,
    private val showErrorDialog: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            seek.vm.showCompleteDialog = true
            seek.vm.getPoint(seek.lang)
            // An empty Intent is returned, so the caller receives only the OK code.
            seek.setResult(Activity.RESULT_OK, Intent())
        } else {
            showErrorDialog.value = true
        }
    }
}
