/*
 * Turns a load result into UI state. It always clears the loading mask first, then sets exactly
 * one flag: true sets the complete flag, and false sets the error flag.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.compose.runtime.MutableState

class LoadResultHandler(
    private val showLoadingMaskDelegate: MutableState<Boolean>,
    private val showCompleteDialogDelegate: MutableState<Boolean>,
    private val showErrorDialogDelegate: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        showLoadingMaskDelegate.value = false
        if (result) {
            showCompleteDialogDelegate.value = true
        } else {
            showErrorDialogDelegate.value = true
        }
    }
}
