/*
 * Link area click handler: with phone permission granted it sets the call dialog state to true,
 * otherwise it only launches the permission request.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.PermissionState

/** 链接区域：权限通过时显示呼叫提示对话框，否则请求电话权限。 */
class LinkAreaPhonePermissionClick(
    private val phonePermissionState: PermissionState,
    private val callAlertDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (phonePermissionState.hasPermission) {
            callAlertDialogState.value = true
        } else {
            // Nothing is shown after the request, so once permission is granted a later click is
            // what opens the dialog.
            phonePermissionState.launchPermissionRequest()
        }
    }
}
