/*
 * Writes each Boolean it receives straight into the shared call-dialog state, either setting or
 * clearing it.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState

private class ShopContentOrderCallSetter(
    private val callAlertDialogState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(newValue: Boolean) {
        callAlertDialogState.value = newValue
    }
}
