/*
 * Opens driving directions to the model's coordinates in the Google Maps app, launched from the
 * parking map.
 */
package com.melvitix.fusing.module.guide.parking

import android.content.Intent
import android.net.Uri
import com.melvitix.fusing.module.guide.parking.model.ParkingModel

class OpenDirectionsAction(private val model: ParkingModel, private val map: ParkingMap) : () -> Unit {
    override fun invoke() {
        val daddra = "http://maps.google.com/maps?daddr=%s, %s&dirflg=d"
        val url = String.format(daddra, model.lat, model.lng)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The explicit class limits the intent to that app; if that app is not installed,
        // startActivity throws.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        map.startActivity(intent)
    }
}
