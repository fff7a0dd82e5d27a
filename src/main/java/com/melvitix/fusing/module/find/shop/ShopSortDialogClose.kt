/*
 * Hides the sort dialog by setting the flag that ShopSortDialogOpen raises back to false.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState

/**
 * 关闭排序对话框的回调（Shop.kt）
 */
internal class ShopSortDialogClose(
    private val showSortDialog: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        showSortDialog.value = false
    }
}
