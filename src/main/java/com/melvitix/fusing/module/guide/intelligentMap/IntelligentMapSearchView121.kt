/*
 * Text-change callback that passes each new string to IntelligentMap.setSearchValue on the shared
 * search state.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import androidx.compose.runtime.MutableState

internal class IntelligentMapSearchView121(private val value: MutableState<String>) : (String) -> Unit{
    override fun invoke(p1: String) {
        IntelligentMap.setSearchValue(value, p1)
    }
}
