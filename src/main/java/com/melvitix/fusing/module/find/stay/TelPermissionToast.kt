/*
 * Shows a short toast in the phone section with the string that asks the user to grant phone
 * permission.
 */
package com.melvitix.fusing.module.find.stay

import android.content.Context
import android.widget.Toast
import com.melvitix.fusing.R

/** 电话：提示需要授权电话权限。 */
class TelPermissionToast(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, R.string.request_phone_permission, Toast.LENGTH_SHORT).show()
    }
}
