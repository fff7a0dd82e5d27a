/*
 * A callback that stores the negation of its boolean argument in the shared error-dialog flag, so
 * a success result clears the dialog.
 */
package com.melvitix.fusing.module.other.member.info

/**
 *
 * ## 概要
 *
 * - 更新錯誤提示窗的顯示或隱藏狀態
 * 
 * ## 目的
 * 
 * 傳入參數為true時隱藏錯誤提示窗，反之則顯示。
 * 
 * ## 逻辑
 * 
 * - 將參數取反，並設定到 [showErrorDialog] 當中使其更新狀態
 * 
 * ## 注意
 * 
 * - [showErrorDialog] 設定後可能會觸發 Compose 更新動作
 */
internal class MemberInfoErrorDialogSetter(
    private val showErrorDialog: androidx.compose.runtime.MutableState<Boolean>
) : (Boolean) -> Unit {
    /**
     * Example: invoke(false) sets showErrorDialog.value to true; invoke(true) sets it to false.
     */
    override fun invoke(success: Boolean) {
        showErrorDialog.value = !success
    }
}
