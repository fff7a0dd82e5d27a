/*
 * Draws the keyword shortcut 好行 as a lazy list item through the route's KeyboardKeywordItem, using
 * the same pink-red as 免費.
 */
package com.melvitix.fusing.module.guide.bus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class BusRouteKeywordTouristShuttleItem(private val route: BusRoute) { @Composable
    fun LazyItemScope.Content() {
        route.KeyboardKeywordItem("好行", Color(235, 95, 118))
    }
}
