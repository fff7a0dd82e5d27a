/*
 * Handles the scan result. On true, it raises the completion dialog flag on vm and sets RESULT_OK;
 * any other value shows the error dialog.
 */
package com.melvitix.fusing.module.other.mission.subMission

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState

fun SubMission.scanQRCodeLauncherResult(showErrorDialogDelegate: MutableState<Boolean>): (Boolean) -> Unit = {
    when (it) {
        true -> {
            vm.showCompleteDialog = true
            val intent = Intent()
            // The empty intent carries no data, and the caller receives this result only when the
            // activity finishes.
            setResult(Activity.RESULT_OK, intent)
        }
        else -> showErrorDialogDelegate.value = true
    }
}
