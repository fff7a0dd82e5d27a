/*
 * Wraps an existing viewport state in a provider that always returns that same instance.
 */
package com.melvitix.fusing.module.tourist.trail

import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState

private fun ViewportStateProvider(mapViewportState: MapViewportState) = { mapViewportState }
