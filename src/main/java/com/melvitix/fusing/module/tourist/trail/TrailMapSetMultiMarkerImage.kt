/*
 * Handles a loaded image for one marker among many. It stores the bitmap in shared state, then
 * shows that marker's info window from a coroutine launched in the given scope.
 */
package com.melvitix.fusing.module.tourist.trail

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TrailMapSetMultiMarkerImage(
    private val scope: CoroutineScope,
    private val imageBitmap: MutableState<Bitmap?>,
    private val marker: Marker
): (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        imageBitmap.value = bitmap
        scope.launch {
            marker.showInfoWindow()
        }
    }
}
