/*
 * Click handler for calling: with phone permission it opens the call dialog by setting the
 * caller's flag, otherwise it requests permission.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.google.accompanist.permissions.PermissionState

internal class LinkAreaCallClick(
    private val phonePermissionState: PermissionState,
    private val callAlertDialogStateDelegate: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        if (phonePermissionState.hasPermission) {
            callAlertDialogState = true
        } else {
            // The dialog stays closed here; once the request is granted, the caller's
            // PermissionRequired content opens it.
            phonePermissionState.launchPermissionRequest()
        }
    }

    private var callAlertDialogState by callAlertDialogStateDelegate
}
