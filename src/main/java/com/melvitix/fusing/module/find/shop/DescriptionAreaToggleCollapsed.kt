/*
 * Click handler that inverts the description area's collapsed flag on each call, reading and
 * writing it only through ShopContent's getter and setter.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState

internal class DescriptionAreaToggleCollapsed(
    private val isCollapsed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        ShopContent.setDescriptionAreaCollapsed(
            descriptionAreaIsCollapsed = isCollapsed,
            value = !ShopContent.isDescriptionAreaCollapsed(isCollapsed)
        )
    }
}
