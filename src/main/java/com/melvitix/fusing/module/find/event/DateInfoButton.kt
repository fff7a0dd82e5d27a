/*
 * Composable wrapper that draws a "cancel" button whose click closes the dialog through
 * DateInfoButtonAction.
 */
package com.melvitix.fusing.module.find.event

import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * 訊息日曆按鈕[DateInfoButton]
 * @property showAddDialog MutableState<Boolean>
 * @constructor
 */
class DateInfoButton(private val showAddDialog: MutableState<Boolean>) {

    @Composable
    fun Content() {
        // Keyed on showAddDialog, so one handler instance is reused across recompositions and is
        // rebuilt only when a different state object is passed.
        val onClick = remember(showAddDialog) { DateInfoButtonAction(showAddDialog) }
        Button(onClick = onClick) {
            Text(text = "cancel")
        }
    }
}
