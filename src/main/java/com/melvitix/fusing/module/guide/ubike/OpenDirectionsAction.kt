/*
 * Opens directions from the map's current location to this model's coordinates. It builds a view
 * intent aimed at the maps app and starts it through UBikeMap.
 */
package com.melvitix.fusing.module.guide.ubike

import android.content.Intent
import android.net.Uri
import java.util.Locale
import com.melvitix.fusing.module.guide.ubike.model.UBikeModel

class OpenDirectionsAction(
    private val map: UBikeMap,
    private val model: UBikeModel
) : () -> Unit {

    override fun invoke() {
        val currentLocation = map.location
        // Without a known current location, nothing is launched.
        if (currentLocation != null) {
            val uriString = String.format(
                Locale.US,
                "http://maps.google.com/maps?saddr=%s, %s&daddr=%f, %f",
                currentLocation.latitude,
                currentLocation.longitude,
                model.latitude,
                model.longitude
            )
            val uri = Uri.parse(uriString)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // Pinning the class name sends the intent straight to that activity and skips the
                // app chooser.
                setClassName(
                    "com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity"
                )
            }
            map.startActivity(intent)
        }
    }
}
