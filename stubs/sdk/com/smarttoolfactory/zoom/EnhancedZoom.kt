// Stand-in for smarttoolfactory's Compose zoom library (com.smarttoolfactory.zoom), served only by JitPack:
// pinch-zoom and pan of one element, done with Compose's transformable and graphicsLayer.
package com.smarttoolfactory.zoom

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize

/** Zoom and pan of one element; size is its size in pixels until it is laid out. */
class EnhancedZoomState(
    var size: IntSize,
    val minZoom: Float,
    val maxZoom: Float,
    val moveToBoundsEnabled: Boolean,
    val limitPan: Boolean,
) {
    var zoom by mutableStateOf(minZoom)
        private set
    var pan by mutableStateOf(Offset.Zero)
        private set

    /** Applies a gesture; the pan stays within the zoomed element when limitPan or moveToBoundsEnabled is set. */
    fun update(zoomChange: Float, panChange: Offset) {
        zoom = (zoom * zoomChange).coerceIn(minZoom, maxZoom)
        val p = pan + panChange
        if (!limitPan && !moveToBoundsEnabled) {
            pan = p
            return
        }
        val maxX = (size.width * (zoom - 1) / 2).coerceAtLeast(0f)
        val maxY = (size.height * (zoom - 1) / 2).coerceAtLeast(0f)
        pan = Offset(p.x.coerceIn(-maxX, maxX), p.y.coerceIn(-maxY, maxY))
    }
}

@Composable
fun rememberEnhancedZoomState(
    imageSize: IntSize,
    minZoom: Float = 1f,
    maxZoom: Float = 5f,
    moveToBoundsEnabled: Boolean = true,
    limitPan: Boolean = false,
): EnhancedZoomState = remember(imageSize, minZoom, maxZoom, moveToBoundsEnabled, limitPan) {
    EnhancedZoomState(imageSize, minZoom, maxZoom, moveToBoundsEnabled, limitPan)
}

/**
 * Pinches always zoom. A one-finger drag pans the element when shouldZoom(current zoom, drag, size) is true;
 * otherwise it is left to the parent (e.g. a pager).
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.enhancedZoom(
    clip: Boolean = true,
    enhancedZoomState: EnhancedZoomState,
    shouldZoom: (zoom: Float, pan: Offset, size: IntSize) -> Boolean = { _, _, _ -> true },
): Modifier = composed {
    val state = rememberTransformableState { zoomChange, panChange, _ -> enhancedZoomState.update(zoomChange, panChange) }
    (if (clip) clipToBounds() else this)
        .onSizeChanged { enhancedZoomState.size = it }
        .transformable(state, canPan = { shouldZoom(enhancedZoomState.zoom, it, enhancedZoomState.size) })
        .graphicsLayer {
            scaleX = enhancedZoomState.zoom
            scaleY = enhancedZoomState.zoom
            translationX = enhancedZoomState.pan.x
            translationY = enhancedZoomState.pan.y
        }
}
