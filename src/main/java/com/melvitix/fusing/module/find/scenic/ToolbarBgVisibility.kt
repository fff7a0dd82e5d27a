/*
 * Reports true while the scroll position is below 1250 pixels, and false from that point on.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.foundation.ScrollState

internal class ToolbarBgVisibility(
    private val scrollState: ScrollState,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return scrollState.value < 1250
    }

}
