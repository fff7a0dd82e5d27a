/*
 * Cancel-button handler that, like the dismiss action, closes the dialog by writing false to
 * showAddDialog.
 */
package com.melvitix.fusing.module.find.event

import androidx.compose.runtime.MutableState

/**
 * 訊息日曆按鈕點擊事件[DateInfoButtonAction]
 * @property showAddDialog MutableState<Boolean>
 * @constructor
 */
class DateInfoButtonAction(private val showAddDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showAddDialog.value = false
    }
}
