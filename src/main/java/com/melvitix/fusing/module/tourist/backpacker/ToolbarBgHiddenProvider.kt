/*
 * Reads the given State on every call, so callers see its latest value rather than a snapshot.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.runtime.State

// Read accessor for whether the toolbar background is hidden.
class ToolbarBgHiddenProvider(private val hideToolbarBg: State<Boolean>) : () -> Boolean {
    override fun invoke(): Boolean {
        return hideToolbarBg.value
    }
}
