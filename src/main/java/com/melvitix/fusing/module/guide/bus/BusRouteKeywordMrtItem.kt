/*
 * Draws the keyword shortcut 捷運 as a lazy list item through the route's KeyboardKeywordItem, using
 * the same blue as 機場.
 */
package com.melvitix.fusing.module.guide.bus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class BusRouteKeywordMrtItem(private val route: BusRoute) { @Composable
    fun LazyItemScope.Content() {
        route.KeyboardKeywordItem("捷運", Color(57, 126, 197))
    }
}
