/*
 * Sets the shared error dialog flag to false when invoked; repeated calls leave it false.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.runtime.MutableState

/** 隱藏Dialog (錯誤) */
class HideErrorDialogFirstAction(private val showErrorDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showErrorDialog.value = false
    }
}
