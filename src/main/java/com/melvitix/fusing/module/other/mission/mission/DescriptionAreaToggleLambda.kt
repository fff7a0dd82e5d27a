/*
 * Click callback that flips the shared collapsed flag, so each call alternates between the
 * collapsed and expanded states.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.runtime.MutableState

internal class DescriptionAreaToggleLambda(
    private val isCollapsed: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        isCollapsed.value = !isCollapsed.value
    }
}
