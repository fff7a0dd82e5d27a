/*
 * Click handler that flips the caller's collapsed flag, so each call alternates between collapsed
 * and expanded.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

internal class OtherInfoToggleCollapsed(
    private val isCollapsedState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isCollapsed = !isCollapsed
    }

    private var isCollapsed
            by isCollapsedState
}
