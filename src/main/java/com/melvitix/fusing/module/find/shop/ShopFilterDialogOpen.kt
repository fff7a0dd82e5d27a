/*
 * Shows the filter dialog by setting its shared flag to true, which recomposes the readers of that
 * state.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState

/**
 * 打开筛选对话框的回调（Shop.kt）
 */
internal class ShopFilterDialogOpen(
    private val showFilterDialog: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        showFilterDialog.value = true
    }
}
