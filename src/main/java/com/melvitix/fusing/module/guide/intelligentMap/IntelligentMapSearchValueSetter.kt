/*
 * Text-change callback that passes each new string to IntelligentMap.setSearchValue on the shared
 * search state.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import androidx.compose.runtime.MutableState

internal class IntelligentMapSearchValueSetter(private val value: MutableState<String>) : (String) -> Unit{
    override fun invoke(text: String) {
        IntelligentMap.setSearchValue(value, text)
    }
}
