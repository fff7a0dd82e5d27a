/*
 * A layout-coordinates callback that ignores its argument and does nothing.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.ui.layout.LayoutCoordinates

internal object InitViewNoOpCoordinates : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {}
}
