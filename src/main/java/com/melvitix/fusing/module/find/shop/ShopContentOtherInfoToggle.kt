/*
 * Click handler that flips the shared collapsed flag, so successive calls alternate between its
 * two values.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState

private class ShopContentOtherInfoToggle(
    private val isCollapsed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isCollapsed.value = !isCollapsed.value
    }
}
