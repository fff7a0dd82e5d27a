/*
 * Draws the keyword shortcut 車站 as a lazy list item through the route's KeyboardKeywordItem, using
 * the same blue as 高鐵.
 */
package com.melvitix.fusing.module.guide.bus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class BusRouteKeywordStationItem(private val route: BusRoute) { @Composable
    fun LazyItemScope.Content() {
        route.KeyboardKeywordItem("車站", Color(57, 126, 197))
    }
}
