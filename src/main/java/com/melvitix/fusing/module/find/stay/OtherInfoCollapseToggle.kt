/*
 * Click handler that flips the collapsed flag of the other-info section, so each call undoes the
 * previous one.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState

/** 其它信息：切换折叠状态。 */
class OtherInfoCollapseToggle(
    private val isCollapsed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isCollapsed.value = !isCollapsed.value
    }
}
