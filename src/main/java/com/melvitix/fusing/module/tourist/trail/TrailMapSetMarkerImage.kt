/*
 * Handles a loaded image for the single marker by storing the bitmap in shared state.
 */
package com.melvitix.fusing.module.tourist.trail

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.google.maps.android.compose.MarkerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TrailMapSetMarkerImage(
    private val scope: CoroutineScope,
    private val imageBitmap: MutableState<Bitmap?>,
    private val markerState: MarkerState
): (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        imageBitmap.value = bitmap
        // Opens the info window in a coroutine launched in the given scope, so invoke returns
        // before the window is shown.
        scope.launch {
            markerState.showInfoWindow()
        }
    }
}
