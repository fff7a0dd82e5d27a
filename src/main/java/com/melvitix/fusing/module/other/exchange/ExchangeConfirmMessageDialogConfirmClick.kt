/*
 * Turns the onDismiss lambda into a Function0 object, so it can be remembered and passed as a
 * click handler.
 */
package com.melvitix.fusing.module.other.exchange

internal class ExchangeConfirmMessageDialogConfirmClick(private val onDismiss: () -> Unit) : Function0<Unit> {
  override fun invoke() = invoke2()

  fun invoke2() {
    return onDismiss()
  }

}
