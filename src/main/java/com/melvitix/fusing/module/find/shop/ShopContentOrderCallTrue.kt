/*
 * Composable callback that sets the shared call-dialog flag to true and never clears it.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class ShopContentOrderCallTrue(
    private val callAlertDialogState: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        callAlertDialogState.value = true
    }
}
