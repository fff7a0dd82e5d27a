/*
 * Exposes a shared MutableState flag as a no-argument function, reading its value at each call.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.runtime.MutableState

// Read accessor for whether vertical scrolling is currently enabled.
class VerticalScrollEnabledProvider(private val verticalScrollEnable: MutableState<Boolean>) : () -> Boolean {
    override fun invoke(): Boolean {
        return verticalScrollEnable.value
    }
}
