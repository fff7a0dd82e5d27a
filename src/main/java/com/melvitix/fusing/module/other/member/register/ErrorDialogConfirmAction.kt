/*
 * Dismisses the error dialog on confirm, the same reset as the close action.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.compose.runtime.MutableState

internal class ErrorDialogConfirmAction(
    private val errorDialogState: MutableState<Boolean>
) : Function0<Unit> {
    override operator fun invoke() {
        errorDialogState.value = false
    }
}
