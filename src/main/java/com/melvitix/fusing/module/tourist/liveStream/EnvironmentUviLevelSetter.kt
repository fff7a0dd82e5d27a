/*
 * Wraps a MutableState<Int> as an Int callback forwarding each value to
 * LiveStreamContent.setUviLevel.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.compose.runtime.MutableState

internal class EnvironmentUviLevelSetter(private val uviLevel: MutableState<Int>) :
    (Int) -> Unit {
    override fun invoke(level: Int) {
        LiveStreamContent.setUviLevel(uviLevel, level)
    }
}
