/*
 * Phone click handler: with permission granted it sets the call dialog state to true, otherwise it
 * only launches the permission request.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.PermissionState

/** 电话：权限通过时显示呼叫提示对话框，否则请求电话权限。 */
class TelPermissionClick(
    private val phonePermissionState: PermissionState,
    private val callAlertDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (phonePermissionState.hasPermission) {
            callAlertDialogState.value = true
        } else {
            // No dialog follows the request, so the user must click again after granting
            // permission.
            phonePermissionState.launchPermissionRequest()
        }
    }
}
