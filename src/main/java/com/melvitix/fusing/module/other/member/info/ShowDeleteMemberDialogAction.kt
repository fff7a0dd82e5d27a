/*
 * Sets the shared delete-member dialog flag to true, so composables reading that state recompose
 * and show it.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.runtime.MutableState

/** 顯示刪除會員Dialog **/
class ShowDeleteMemberDialogAction(private val showDeleteMemberDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDeleteMemberDialog.value = true
    }
}
