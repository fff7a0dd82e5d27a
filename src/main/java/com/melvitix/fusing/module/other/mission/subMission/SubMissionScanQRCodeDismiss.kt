/*
 * Returns a dismiss handler that hides the error dialog by clearing the shared flag.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.runtime.MutableState

fun scanQRCodeDismiss(showErrorDialogDelegate: MutableState<Boolean>): () -> Unit = {
    showErrorDialogDelegate.value = false
}
