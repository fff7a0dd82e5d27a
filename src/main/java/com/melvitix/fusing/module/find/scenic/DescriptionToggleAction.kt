/*
 * Click callback that flips a shared collapsed flag. The private property writes straight through
 * to the MutableState, so readers of the state see each change.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.MutableState

private class DescriptionToggleAction(
    private val isCollapsedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isCollapsed = !isCollapsed
    }

    private var isCollapsed: Boolean
        get() = isCollapsedState.value
        set(value) {
            isCollapsedState.value = value
        }
}
