/*
 * Lambda that reports the current traffic flag by delegating to IntelligentMap.getTrafficEnabled
 * with the shared state.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import androidx.compose.runtime.MutableState

internal class IntelligentMapTrafficEnabledGetter(private val isTrafficEnabled: MutableState<Boolean>) : ()->Boolean {
    override fun invoke() = IntelligentMap.getTrafficEnabled(isTrafficEnabled)
}
