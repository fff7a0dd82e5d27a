/*
 * Closes the error dialog through the same shared flag that OnShakeResult sets on failure.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek

import androidx.compose.runtime.MutableState

class OnCreateErrorClose(
    private val showErrorDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showErrorDialog.value = false
    }
}
