/*
 * Sets the shared tick counter back to zero each time a true value is collected, and ignores false
 * values.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class TickResetCollector(private val ticks: MutableState<Int>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            ticks.value = 0
        }
    }
}
