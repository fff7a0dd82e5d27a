/*
 * Sets the delete-member dialog flag to false, the same effect as HideDeleteMemberDialogAction.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.runtime.MutableState

/** 隱藏刪除會員Dialog */
class HideDeleteMemberDialogAlternateAction(private val showDeleteMemberDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDeleteMemberDialog.value = false
    }
}
