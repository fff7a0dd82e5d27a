/*
 * Sets the error flag to true whatever Boolean arrives, so the argument has no effect.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.compose.runtime.MutableState

class ShowErrorHandler(private val showErrorDialogDelegate: MutableState<Boolean>) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        showErrorDialogDelegate.value = true
    }
}
