/*
 * Registers a multiple-permission request on an activity or fragment and wraps the launcher in a
 * MyPermission; calling its launch later starts the request.
 */
package com.melvitix.fusing.util

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * registerForActivityResult throws once the owner has reached STARTED, so these must be called
 * during setup, such as field initialisation or onCreate.
 */
fun requestPermission(activity: ComponentActivity, type: PermissionType, granted: (Boolean) -> Unit): MyPermission {
    val resultLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionUtil.permissionRequestCallback(granted))
    return MyPermission(resultLauncher, type)
}

fun requestPermission(fragment: Fragment, type: PermissionType, granted: (Boolean) -> Unit): MyPermission {
    val resultLauncher =  fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionUtil.permissionRequestCallback(granted))
    return MyPermission(resultLauncher, type)
}

object PermissionUtil {
    /**
     * Reports true only when every asked permission was granted.
     */
    fun permissionRequestCallback(granted: (Boolean) -> Unit) =
        ActivityResultCallback<Map<String, Boolean>> { result -> granted(result.isNotEmpty() && result.values.all { it }) }
}
