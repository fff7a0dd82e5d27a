// Stand-in for the viewport state of the Mapbox Maps compose extension v11
// (com.mapbox.maps.extension.compose.animation.viewport), which Maven Central doesn't serve: only the
// members the trail screens use. It keeps the camera as Compose state.
package com.mapbox.maps.extension.compose.animation.viewport

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.mapbox.maps.CameraOptions

class MapViewportState {
    var cameraState by mutableStateOf(CameraOptions(null, null, null))
        private set

    /** Moves the camera to the fields the block sets; the others stay as they are. */
    fun setCameraOptions(block: CameraOptions.Builder.() -> Unit) {
        val o = CameraOptions.Builder().apply(block).build()
        cameraState = CameraOptions(o.center ?: cameraState.center, o.zoom ?: cameraState.zoom, o.pitch ?: cameraState.pitch)
    }
}

@Composable
fun rememberMapViewportState(): MapViewportState = remember { MapViewportState() }
