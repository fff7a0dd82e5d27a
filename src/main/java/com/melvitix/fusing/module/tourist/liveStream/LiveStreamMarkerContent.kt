/*
 * Composable lambda that draws one map Marker at the position held by markerState, titled
 * content.model.title; changing that state moves the marker.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.compose.runtime.Composable
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState

internal class LiveStreamMarkerContent(
    private val markerState: MarkerState,
    private val content: LiveStreamContent
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Marker(
            state = markerState,
            title = content.model.title,
        )
    }
}
