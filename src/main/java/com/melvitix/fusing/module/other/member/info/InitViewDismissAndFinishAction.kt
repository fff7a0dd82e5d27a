/*
 * Hides the error dialog, then closes the activity without setting any result.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.runtime.MutableState

// 關閉錯誤對話框並結束 Activity
internal class InitViewDismissAndFinishAction(
    private val update: MemberUpdate,
    private val showErrorDialog: MutableState<Boolean>
) : (() -> Unit) {
    override fun invoke() {
        showErrorDialog.value = false
        update.finish()
    }
}
