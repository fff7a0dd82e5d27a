/*
 * Clears the delete-member dialog flag and then sets the password dialog flag, so one callback
 * swaps which dialog shows.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.runtime.MutableState

/**
 * 顯示密碼dialog
 * 並隱藏刪除會員Dialog
 * */
class ShowPasswordDialogAction(
    private val showDeleteMemberDialog: MutableState<Boolean>,
    private val showPasswordDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteMemberDialog.value = false
        showPasswordDialog.value = true
    }
}
