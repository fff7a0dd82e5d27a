/*
 * Handles a member-info save outcome: success shows a toast, returns RESULT_OK and closes; failure
 * only raises the shared error-dialog flag.
 */
package com.melvitix.fusing.module.other.member.info

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState

// 處理修改結果：成功則回傳結果並結束，失敗則顯示錯誤對話框
internal class InitViewSaveResultAction(
    private val update: MemberUpdate,
    private val showErrorDialog: MutableState<Boolean>
) : ((Boolean) -> Unit) {
    override fun invoke(success: Boolean) {
        if (success) {
            Toast.makeText(update, "修改完成", Toast.LENGTH_SHORT).show()
            // The intent is empty, so callers get only the result code.
            val intent = Intent()
            update.setResult(Activity.RESULT_OK, intent)
            update.finish()
        } else {
            showErrorDialog.value = true
        }
    }
}
