/*
 * Pairs one BusModel.Routing with its BusRoute so a lazy list item can draw it later by calling
 * the route's RoutingItem composable.
 */
package com.melvitix.fusing.module.guide.bus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.melvitix.fusing.module.guide.bus.model.BusModel

internal class BusRouteRoutingItem(
    private val route: BusRoute,
    private val routing: BusModel.Routing,
) { @Composable
    fun LazyItemScope.Content() {
        route.RoutingItem(routing)
    }
}
