/*
 * Clears the shared error dialog flag, which is the same effect HideErrorDialogFirstAction has.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.runtime.MutableState

/** 隱藏Dialog (錯誤) */
class HideErrorDialogSecondAction(private val showErrorDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showErrorDialog.value = false
    }
}
