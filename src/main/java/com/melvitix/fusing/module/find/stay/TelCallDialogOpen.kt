/*
 * Opens the phone section's call dialog by setting its state to true, with no permission check.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState

/** 电话：直接展示呼叫提示对话框。 */
class TelCallDialogOpen(
    private val callAlertDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        callAlertDialogState.value = true
    }
}
