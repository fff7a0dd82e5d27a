/*
 * Click handler that raises the call-dialog flag only when phone permission is already held, and
 * otherwise asks for the permission.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState

import com.google.accompanist.permissions.PermissionState

private class ShopContentOrderPermission(
    private val phonePermissionState: PermissionState,
    private val callAlertDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (phonePermissionState.hasPermission) {
            callAlertDialogState.value = true
        } else {
            // This branch leaves the dialog flag untouched.
            phonePermissionState.launchPermissionRequest()
        }
    }

}
