/*
 * A () -> Unit that writes false into the shared error flag it holds whenever it is called.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.compose.runtime.MutableState

class HideErrorAction(private val showErrorDialogDelegate: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        showErrorDialogDelegate.value = false
    }
}
