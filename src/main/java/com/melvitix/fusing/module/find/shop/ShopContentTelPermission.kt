/*
 * Raises the shared call-dialog flag when phone permission is held, and otherwise launches the
 * permission request.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState

import com.google.accompanist.permissions.PermissionState

private class ShopContentTelPermission(
    private val phonePermissionState: PermissionState,
    private val callAlertDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (phonePermissionState.hasPermission)
            callAlertDialogState.value = true
        else phonePermissionState.launchPermissionRequest()
    }
}
