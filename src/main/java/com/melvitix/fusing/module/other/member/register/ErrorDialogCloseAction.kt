/*
 * Hides the error dialog by resetting the shared state flag to false.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.compose.runtime.MutableState

// Hides the error dialog
internal class ErrorDialogCloseAction(
    private val errorDialogState: MutableState<Boolean>
) : Function0<Unit> {
    override operator fun invoke() {
        errorDialogState.value = false
    }
}
