/*
 * Pairs a registered multiple-permission launcher with a permission type, so the system request
 * can be started later by calling launch.
 */
package com.melvitix.fusing.util

import android.Manifest
import androidx.activity.result.ActivityResultLauncher

/**
 * @property resultLauncher 權限請求的 launcher
 * @property type 請求的權限類型
 * resultLauncher：Contract  ConponentActivity 的物件
 * type：權限類型，預設為 PermissionType.CUSTOM
 */
data class MyPermission(val resultLauncher : ActivityResultLauncher<Array<String>>, val type : PermissionType = PermissionType.CUSTOM) {
    /**
     * 根據權限類型啟動 launch 權限請求
     * requiredPermissions：Array<String>，每種權限對應的預設權限陣列
     */
    fun launch(customPermissions: Array<String>? = null) {
        // 使用 when 語句來設定 requiredPermissions
        var requiredPermissions: Array<String>? = customPermissions
        // Every named type replaces the argument with its own fixed permission list, so
        // customPermissions is used only for CUSTOM.
        when (type) {
            PermissionType.LOCATION -> requiredPermissions =
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )

            PermissionType.PHONE -> requiredPermissions =  arrayOf(Manifest.permission.CALL_PHONE)
            PermissionType.CAMERA -> requiredPermissions = arrayOf(Manifest.permission.CAMERA)
            PermissionType.STORAGE -> requiredPermissions =
                arrayOf(                            Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            PermissionType.CUSTOM -> requiredPermissions = customPermissions
        }

        // With CUSTOM and no argument the list stays null, so nothing is launched and the
        // launcher's callback gets no result.
        if (requiredPermissions != null)
            resultLauncher.launch(requiredPermissions)
    }
}
