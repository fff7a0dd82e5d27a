/*
 * Click handler that opens the dialog by writing true to the shared showAddDialog state, so every
 * composable reading that state recomposes and shows it.
 */
package com.melvitix.fusing.module.find.event

import androidx.compose.runtime.MutableState

/**
 * 顯示訊息日曆列 點擊事件 [DateInfoShowDialogAction]
 * @property showAddDialog MutableState<Boolean>
 * @constructor
 */
class DateInfoShowDialogAction(private val showAddDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showAddDialog.value = true
    }
}
