/*
 * Confirm handler that asks the view model held by EventContent to add the event model to the
 * calendar, then closes the dialog.
 */
package com.melvitix.fusing.module.find.event

import android.content.Context

import androidx.compose.runtime.MutableState

/**
 * 訊息日曆加入到日曆按鈕點擊事件[DateInfoAddToCalendarAction]
 * @property context Context
 * @property content EventContent
 * @property showAddDialog MutableState<Boolean>
 * @constructor
 */
class DateInfoAddToCalendarAction(
    private val context: Context,
    private val content: EventContent,
    private val showAddDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        content.vm.addCalender(context, content.model)
        // The dialog closes only after addCalender returns, so if that call throws, the flag stays
        // true.
        showAddDialog.value = false
    }
}
