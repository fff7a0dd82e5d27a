/*
 * Invoking this callback hides the dialog by setting the shared flag to false.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.runtime.MutableState

class ExchangeCouponInitViewDismissAction(private val showDialog: MutableState<Boolean>): () -> Unit { override fun invoke() { showDialog.value = false } }
