/*
 * Draws one map marker titled with the flower name, using a fixed icon resource scaled to a 73 by
 * 81 pixel bitmap without filtering. Its position comes from the shared MarkerState, so moving
 * that state elsewhere moves this marker too.
 */
package com.melvitix.fusing.module.tourist.flower

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.core.content.res.ResourcesCompat
import com.melvitix.fusing.R
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState

internal class FlowerMapMarkerContent(
    private val context: Context,
    private val content: FlowerContent,
    private val markerState: MarkerState
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The cast assumes the resource is a bitmap drawable; any other drawable type throws
        // ClassCastException.
        val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.icon_map_default_checked, null) as BitmapDrawable
        val imageBitmap = Bitmap.createScaledBitmap(drawable.bitmap, 73, 81, false)
        Marker(
            state = markerState,
            title = content.model.name,
            icon = BitmapDescriptorFactory.fromBitmap(imageBitmap)
        )
    }
}
