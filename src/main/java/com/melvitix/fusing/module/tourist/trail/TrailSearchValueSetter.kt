/*
 * Callback that stores each new search text in the given state.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.runtime.MutableState

private class TrailSearchValueSetter internal constructor(
    private val valueState: MutableState<String>
                                                         ) : (String) -> Unit {
    override fun invoke(value: String) {
        // Writing the MutableState makes composables that read it recompose.
        valueState.value = value
    }
}
