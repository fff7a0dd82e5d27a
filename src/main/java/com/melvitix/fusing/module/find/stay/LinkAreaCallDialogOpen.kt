/*
 * Opens the link area's call dialog by setting its state to true, without any permission check.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState

/** 链接区域：直接展示呼叫提示对话框。 */
class LinkAreaCallDialogOpen(
    private val callAlertDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        callAlertDialogState.value = true
    }
}
