/*
 * Hides the error dialog by setting the shared flag to false when it is dismissed.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek

import androidx.compose.runtime.MutableState

class OnCreateErrorDismiss(
    private val showErrorDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showErrorDialog.value = false
    }
}
