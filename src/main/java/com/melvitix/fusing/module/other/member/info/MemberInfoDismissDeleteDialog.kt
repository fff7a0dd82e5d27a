/*
 * Callable handler that closes the delete-member dialog by clearing its shared flag.
 */
package com.melvitix.fusing.module.other.member.info

import androidx.compose.runtime.MutableState

internal class MemberInfoDismissDeleteDialog(
    private val showDeleteMemberDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteMemberDialog.value = false
    }
}
