/*
 * Shows a short toast for the link area with the string that asks the user to grant phone
 * permission.
 */
package com.melvitix.fusing.module.find.stay

import android.content.Context
import android.widget.Toast
import com.melvitix.fusing.R

/** 链接区域：提示需要授权电话权限。 */
class LinkAreaPermissionToast(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, R.string.request_phone_permission, Toast.LENGTH_SHORT).show()
    }
}
