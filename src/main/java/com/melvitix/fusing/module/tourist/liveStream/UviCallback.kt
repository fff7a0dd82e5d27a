/*
 * Writes each reported UV index level into the shared state, which recomposes its readers.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.compose.runtime.MutableState

internal class UviCallback(private val uviLevelState: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(level: Int) {
        uviLevelState.value = level
    }
}
