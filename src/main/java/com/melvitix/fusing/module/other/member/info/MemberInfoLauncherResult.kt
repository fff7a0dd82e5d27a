/*
 * Turns a boolean launcher result into the shared showErrorDialog flag by negating it, exactly as
 * MemberInfoErrorDialogSetter does.
 */
package com.melvitix.fusing.module.other.member.info

/**
 *
 * ## 概要
 *
 * launcher 結果回傳 Callback
 * 
 * ## 逻辑
 * 
 * - 將傳入的結果取反後設定到 [showErrorDialog]
 * 
 * ## 注意
 * 
 * - [showErrorDialog] 設定後會驅動 Compose 進行更新
 */
internal class MemberInfoLauncherResult(
    private val showErrorDialog: androidx.compose.runtime.MutableState<Boolean>
) : (Boolean) -> Unit {
    /**
     * A false result, meaning failure, makes the error dialog visible.
     */
    override fun invoke(success: Boolean) {
        showErrorDialog.value = !success
    }
}
