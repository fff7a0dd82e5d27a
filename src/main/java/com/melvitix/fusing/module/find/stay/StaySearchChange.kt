/*
 * Text-change callback that copies each new input string into the shared search state.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState

class StaySearchChange(private val value: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        value.value = it
    }
}
