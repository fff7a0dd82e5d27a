/*
 * Does the same as HideErrorAction: each call writes false into the error flag it holds.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.compose.runtime.MutableState

class DismissErrorAction(private val showErrorDialogDelegate: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showErrorDialogDelegate.value = false
    }
}
