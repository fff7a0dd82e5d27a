/*
 * Action that flips the shared traffic flag, so each call toggles it between true and false.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import androidx.compose.runtime.MutableState

internal class IntelligentMapToggleTraffic(private val isTrafficEnabled: MutableState<Boolean>) : ()->Unit {
    override fun invoke() {
        isTrafficEnabled.value = !isTrafficEnabled.value
    }
}
