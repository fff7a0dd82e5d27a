/*
 * Wraps thisConfirm.finish() as a () -> Unit callback; invoke simply forwards to invoke2.
 */
package com.melvitix.fusing.module.other.exchange

internal class ExchangeConfirmInitToolBarFinish(private val thisConfirm: ExchangeConfirm) : Function0<Unit> {
  override fun invoke() = invoke2()

  fun invoke2() {
    thisConfirm.finish()
  }

}
