/*
 * Wraps a Boolean state as a no-argument function, so callers read the toolbar-background flag at
 * call time.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.runtime.State

/** 回傳 Toolbar 背景是否隱藏 */
internal class DistrictToolbarBgVisible(
    private val hideToolbarBg: State<Boolean>
) : () -> Boolean {
    override fun invoke() = hideToolbarBg.value
}
