/*
 * Click handler for the phone field: with phone permission it opens the call dialog through the
 * caller's flag, otherwise it asks for permission.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.google.accompanist.permissions.PermissionState

internal class TelCallClick(
    private val phonePermissionState: PermissionState,
    private val callAlertDialogStateDelegate: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        if (phonePermissionState.hasPermission) {
            callAlertDialogState = true
        } else {
            // The dialog is not opened after the request, so the user must tap again once
            // permission is granted.
            phonePermissionState.launchPermissionRequest()
        }
    }

    private var callAlertDialogState
            by callAlertDialogStateDelegate
}
