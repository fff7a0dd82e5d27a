/*
 * Hides the filter dialog by setting the flag that ShopFilterDialogOpen raises back to false.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState

/**
 * 关闭筛选对话框的回调（Shop.kt）
 */
internal class ShopFilterDialogClose(
    private val showFilterDialog: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        showFilterDialog.value = false
    }
}
