/*
 * A callable that closes the confirmation dialog by setting the shared visibility state to false.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.runtime.MutableState

class ExchangeConfirmButtonAreaDismiss(
    private val showDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDialogState.value = false
    }
}
