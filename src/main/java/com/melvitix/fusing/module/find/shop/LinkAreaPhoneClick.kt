/*
 * Phone-link click handler: when the phone permission is granted it opens the call confirmation
 * dialog; otherwise it only requests the permission.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

@OptIn(ExperimentalPermissionsApi::class)
internal class LinkAreaPhoneClick(
    /**
     * 電話打出權限。
     */
    private val phonePermissionState: PermissionState,
    /**
     * 撥號警告對話框狀態。
     */
    private val callAlertDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (phonePermissionState.hasPermission) {
            callAlertDialogState.value = true
        } else {
            // The dialog is not opened after the request, so a further click is needed once
            // permission is granted.
            phonePermissionState.launchPermissionRequest()
        }
    }
}
