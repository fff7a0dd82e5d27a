/*
 * Confirms account deletion: it shows the loading mask, passes the current password to the view
 * model's deleteMember and closes the password dialog and the mask in the callback. A false result shows the
 * error dialog, and a true result ends the page.
 */
package com.melvitix.fusing.module.other.member.info

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState

/**
 * 刪除帳號後關閉頁面
 */
internal class MemberInfoDeleteClick(
    private val memberInfo: MemberInfo,
    private val showLoadingMask: MutableState<Boolean>,
    private val password: MutableState<String>,
    private val showPasswordDialog: MutableState<Boolean>,
    private val showErrorDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showLoadingMask.value = true

        memberInfo.vm.deleteMember(memberInfo.lang, password.value) { resultBoolean ->
            showPasswordDialog.value = false
            showLoadingMask.value = false

            if (!resultBoolean) {
                showErrorDialog.value = true //show api error
            } else {
                val intent = Intent()
                // The result is set before finish so that the calling screen receives RESULT_OK
                // together with an empty intent.
                memberInfo.setResult(Activity.RESULT_OK, intent)
                memberInfo.finish()
            }
        }
    }
}
