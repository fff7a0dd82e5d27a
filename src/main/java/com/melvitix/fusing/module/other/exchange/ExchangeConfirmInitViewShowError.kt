/*
 * Error callback that takes a message, sets the showDialogDelegate flag to true and stores the
 * text in errorMsgDelegate. Both are Compose states, so composables that read them recompose.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.runtime.MutableState

internal class ExchangeConfirmInitViewShowError(private val showDialogDelegate: MutableState<Boolean>, private val errorMsgDelegate: MutableState<String>) : Function1<String, Unit> {
  override fun invoke(errorMsg: String) {
    showDialogDelegate.value = true
    errorMsgDelegate.value = errorMsg
  }

}
