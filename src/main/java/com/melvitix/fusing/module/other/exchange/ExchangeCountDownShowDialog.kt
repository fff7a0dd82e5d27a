/*
 * Shows the dialog by setting the shared visibility state to true each time it is called.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.runtime.MutableState

internal class ExchangeCountDownShowDialog(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = true
    }
}
