// Stand-in for the MapboxMap composable of the Mapbox Maps compose extension v11
// (com.mapbox.maps.extension.compose), which Maven Central doesn't serve. It draws no map: a plain box that
// names the camera centre, with the annotations of its content laid over it.
package com.mapbox.maps.extension.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.mapbox.maps.plugin.compass.generated.CompassSettings
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings

@Composable
fun MapboxMap(
    modifier: Modifier = Modifier,
    compassSettings: CompassSettings? = null,
    scaleBarSettings: ScaleBarSettings? = null,
    mapViewportState: MapViewportState,
    content: @Composable () -> Unit = {},
) {
    Box(modifier.background(Color(0xFFE8EFE0))) {
        val center = mapViewportState.cameraState.center
        Text(
            "Map" + (center?.let { " ${it.latitude()}, ${it.longitude()}" } ?: ""),
            Modifier.align(Alignment.Center),
            color = Color.Gray,
        )
        Column(Modifier.align(Alignment.Center)) { content() }
    }
}
