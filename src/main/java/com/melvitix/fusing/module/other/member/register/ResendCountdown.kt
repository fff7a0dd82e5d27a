/*
 * Decrements the shared counter once per second until it reaches zero. A starting value of zero or
 * less returns at once.
 */
package com.melvitix.fusing.module.other.member.register

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun resendCountdown(finalCounterDelegate: MutableState<Int>) {
    while (finalCounterDelegate.value > 0) {
        delay(1000)
        finalCounterDelegate.value =
            finalCounterDelegate.value - 1
    }
}
