/*
 * Draws the keyword shortcut 免費 as a lazy list item through the route's KeyboardKeywordItem, using
 * the same pink-red as 好行.
 */
package com.melvitix.fusing.module.guide.bus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class BusRouteKeywordFreeItem(private val route: BusRoute) { @Composable
    fun LazyItemScope.Content() {
        route.KeyboardKeywordItem("免費", Color(235, 95, 118))
    }
}
