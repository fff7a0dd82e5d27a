/*
 * Dismiss handler that hides the dialog by writing false to the shared showAddDialog state;
 * calling it again does nothing more.
 */
package com.melvitix.fusing.module.find.event

import androidx.compose.runtime.MutableState

/**
 * 關閉 dialog [DateInfoDismissAction]
 * @property showAddDialog MutableState<Boolean>
 * @constructor
 */
class DateInfoDismissAction(private val showAddDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showAddDialog.value = false
    }
}
