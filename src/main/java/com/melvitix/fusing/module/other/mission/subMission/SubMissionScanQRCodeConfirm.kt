/*
 * Returns a confirm handler that, like dismiss, only hides the error dialog.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.runtime.MutableState

fun scanQRCodeConfirm(showErrorDialogDelegate: MutableState<Boolean>): () -> Unit = {
    showErrorDialogDelegate.value = false
}
