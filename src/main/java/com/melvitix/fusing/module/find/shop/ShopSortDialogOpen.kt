/*
 * Shows the sort dialog by setting the shared flag to true; Compose then recomposes whatever reads
 * it.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState

/**
 * 打开排序对话框的回调（Shop.kt）
 */
internal class ShopSortDialogOpen(
    private val showSortDialog: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        showSortDialog.value = true
    }
}
