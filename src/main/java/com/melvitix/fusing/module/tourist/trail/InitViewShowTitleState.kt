/*
 * Returns showTitle's current value on every call rather than a captured copy.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.runtime.State

internal class InitViewShowTitleState(private val showTitle: State<Boolean>) : () -> Boolean {
    override fun invoke(): Boolean = showTitle.value
}
