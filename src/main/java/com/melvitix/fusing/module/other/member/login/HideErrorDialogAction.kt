/*
 * Clears the shared error-dialog flag as a no-argument callback, and composables reading that
 * MutableState recompose.
 */
package com.melvitix.fusing.module.other.member.login

import androidx.compose.runtime.MutableState

/**
 * 隱藏錯誤 Dialog 的動作
 */
internal class HideErrorDialogAction(
    private val showErrorDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // 設定錯誤狀態為 false，隱藏錯誤 Dialog
        showErrorDialogState.value = false
    }
}
