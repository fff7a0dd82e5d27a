/*
 * Sets the shared delete-member dialog flag to false; calling it when already hidden changes
 * nothing.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.runtime.MutableState

/** 隱藏刪除會員Dialog */
class HideDeleteMemberDialogAction(private val showDeleteMemberDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDeleteMemberDialog.value = false
    }
}
