/*
 * Composable callback that sets the shared call-dialog state to true whenever it is invoked;
 * nothing here resets it.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class ShopContentTelCallTrue(
    private val callAlertDialogState: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        callAlertDialogState.value = true
    }
}
