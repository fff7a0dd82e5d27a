/*
 * Names the permission groups that MyPermission maps to fixed permission lists.
 */
package com.melvitix.fusing.util

enum class PermissionType {
    LOCATION, // GPS
    PHONE,    // Call Permission
    CAMERA,   // Camera Permission
    STORAGE,  // Storage Permission
    CUSTOM    // 預設值，使用傳入的自訂權限
}
