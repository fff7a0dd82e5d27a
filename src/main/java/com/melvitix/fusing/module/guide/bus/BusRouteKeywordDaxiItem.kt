/*
 * Draws the keyword shortcut 大溪 as a lazy list item through the route's KeyboardKeywordItem, using
 * the same teal as 石門.
 */
package com.melvitix.fusing.module.guide.bus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class BusRouteKeywordDaxiItem(private val route: BusRoute) { @Composable
    fun LazyItemScope.Content() {
        route.KeyboardKeywordItem("大溪", Color(56, 166, 168))
    }
}
