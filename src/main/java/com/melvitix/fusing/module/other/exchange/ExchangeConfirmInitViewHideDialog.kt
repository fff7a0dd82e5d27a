/*
 * A () -> Unit that sets showDialogDelegate to false, undoing the flag that the error callback
 * raises.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.runtime.MutableState

internal class ExchangeConfirmInitViewHideDialog(private val showDialogDelegate: MutableState<Boolean>) : Function0<Unit> {
  override fun invoke() = invoke2()

  fun invoke2() {
    showDialogDelegate.value = false
  }

}
