/*
 * Hides the dialog by setting the shared visibility state to false each time it is called.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.runtime.MutableState

internal class ExchangeCountDownHideDialog(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
