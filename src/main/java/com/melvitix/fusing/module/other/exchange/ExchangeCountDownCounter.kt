/*
 * Runs a suspending countdown on shared integer state, so anything reading that state sees every
 * step.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ExchangeCountDownCounter(
    private val finalCounter: MutableState<Int>
) {
    // Decrements the counter once per second until it reaches zero
    suspend operator fun invoke() {
        // The value is rechecked on every pass, so a start of 0 or below returns at once, and a
        // start of 3 writes 2, 1, 0 over about three seconds.
        while (finalCounter.value > 0) {
            delay(1000L)
            finalCounter.value = finalCounter.value - 1
        }
    }
}
