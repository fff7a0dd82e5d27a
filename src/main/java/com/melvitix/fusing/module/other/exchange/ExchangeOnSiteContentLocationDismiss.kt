/*
 * Hides the dialog by setting the shared Boolean state to false, so composables reading it
 * recompose without the dialog.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.runtime.MutableState

private class ExchangeOnSiteContentLocationDismiss(val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
