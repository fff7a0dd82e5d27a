/*
 * Click callback that flips the shared collapsed flag each time it runs, toggling between
 * collapsed and expanded.
 */
package com.melvitix.fusing.module.find.tour

import androidx.compose.runtime.MutableState

internal class TourContentDescriptionAreaToggleCollapsed(private val isCollapsed: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isCollapsed.value = !isCollapsed.value
    }
}
