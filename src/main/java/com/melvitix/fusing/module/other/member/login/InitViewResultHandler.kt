/*
 * Request-completion callback that hides the loading mask, then opens either the error dialog or
 * the success dialog.
 */
package com.melvitix.fusing.module.other.member.login

import androidx.compose.runtime.MutableState

/**
 * 處理請求結果：關閉載入遮罩，並依結果顯示錯誤或成功 Dialog
 */
internal class InitViewResultHandler(
    private val verify: ForgotPasswordVerify,
    private val showLoadingMaskState: MutableState<Boolean>,
    private val showErrorDialogState: MutableState<Boolean>,
    private val showSuccessDialogState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        showLoadingMaskState.value = false
        // A non-empty errorMsg takes priority over success. A failed call with an empty message
        // opens neither dialog.
        if (verify.vm.errorMsg.isNotEmpty()) {
            showErrorDialogState.value = true
        } else {
            if (success) showSuccessDialogState.value = true
        }
    }
}
