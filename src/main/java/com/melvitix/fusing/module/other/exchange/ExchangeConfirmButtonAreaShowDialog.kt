/*
 * A callable that opens the confirmation dialog by setting the shared visibility state to true.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.runtime.MutableState

class ExchangeConfirmButtonAreaShowDialog(
    private val showDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDialogState.value = true
    }
}
