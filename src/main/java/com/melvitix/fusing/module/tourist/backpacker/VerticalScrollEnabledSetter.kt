/*
 * Exposes a shared MutableState flag as a one-argument function; each call overwrites the stored
 * value.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.runtime.MutableState

// Write accessor toggling whether vertical scrolling is allowed.
class VerticalScrollEnabledSetter(private val verticalScrollEnable: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        verticalScrollEnable.value = it

    }
}
