/*
 * Success callback for a bitmap load that stores the bitmap in shared Compose state, then reopens
 * the marker's info window so it redraws with the new image.
 */
package com.melvitix.fusing.module.guide.intelligentMap

import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@SuppressLint("CoroutineCreationDuringComposition")
internal class IntelligentMapScenicBitmapLoaded(private val scope: CoroutineScope, private val imageBitmap: MutableState<Bitmap?>, private val marker: Marker) :
(Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        IntelligentMap.setScenicImageBitmap(imageBitmap, bitmap)
        // Launched on the given scope only after the state is set, so the reopened window can use
        // the new bitmap.
        scope.launch {
            marker.showInfoWindow()
        }
    }
}
