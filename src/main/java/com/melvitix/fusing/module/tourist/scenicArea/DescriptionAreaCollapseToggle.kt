/*
 * Click handler that flips a shared Compose Boolean, so each call switches between collapsed and
 * expanded.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.compose.runtime.MutableState

internal class DescriptionAreaCollapseToggle(
    private val isCollapsed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isCollapsed.value = !isCollapsed.value
    }
}
