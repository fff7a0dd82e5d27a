/*
 * Compares the live scroll offset with a fixed threshold on each call: an offset of 1249 returns
 * true and 1250 returns false.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.foundation.ScrollState

// The toolbar background stays hidden until the page has scrolled 1250 px.
class ToolbarBgHideCheck(private val scrollState: ScrollState) : () -> Boolean {
    override fun invoke(): Boolean {
        return scrollState.value < 1250
    }
}
