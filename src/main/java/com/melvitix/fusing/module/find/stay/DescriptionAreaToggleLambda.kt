/*
 * Flips a shared Boolean state each time it runs, and Compose recomposes whatever reads that
 * state, so one instance works as an expand and collapse click handler.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState

/**
 * Lambda implementation for `() -> Unit` in [DescriptionArea].
 *
 * Toggles the collapsed state of the description area.
 *
 * @param isCollapsed The state to toggle
 */
class DescriptionAreaToggleLambda(private val isCollapsed: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isCollapsed.value = !isCollapsed.value
    }
}
