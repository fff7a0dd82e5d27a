/*
 * Click handler that inverts the description area's collapsed flag on each call.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState

internal class DescriptionAreaToggleCollapsed(
    private val isCollapsed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isCollapsed.value = !isCollapsed.value
    }
}
