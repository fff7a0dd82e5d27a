/*
 * Clears the shared success-dialog flag as a no-argument callback, and composables reading that
 * MutableState recompose.
 */
package com.melvitix.fusing.module.other.member.login

import androidx.compose.runtime.MutableState

/**
 * 隱藏成功 Dialog 的動作
 */
internal class HideSuccessDialogAction(
    private val showSuccessDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // 設定成功狀態為 false，隱藏成功 Dialog
        showSuccessDialogState.value = false
    }
}
