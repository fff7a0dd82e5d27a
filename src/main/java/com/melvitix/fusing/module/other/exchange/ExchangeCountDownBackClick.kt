/*
 * Closes the count-down screen by calling finish on it when invoked.
 */
package com.melvitix.fusing.module.other.exchange

internal class ExchangeCountDownBackClick(private val countDown: ExchangeCountDown) : () -> Unit {
    override fun invoke() = countDown.finish()
}
