/*
 * Hides the error dialog by clearing the shared flag, leaving the activity open.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.runtime.MutableState

// 關閉錯誤對話框
internal class InitViewDismissErrorAction(
    private val showErrorDialog: MutableState<Boolean>
) : (() -> Unit) {
    override fun invoke() {
        showErrorDialog.value = false
    }
}
