/*
 * Draws one map marker for a MapModel together with its info window, and swaps the marker icon
 * using the shared markerSelected flag. Tapping the marker sets the flag, closing the window
 * clears it, and the icon recomposes between the map's current and default icon resources. The
 * window shows the title, the address and, when the map has a cached location, a distance. Tapping
 * the window sends a directions request to the Google Maps app through the map's startActivity.
 */
package com.melvitix.fusing.module.find.shared.map

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.find.shared.map.model.MapModel
import com.melvitix.fusing.util.getDistance
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.compose.MarkerInfoWindow
import com.google.maps.android.compose.MarkerState
import java.text.DecimalFormat
import java.util.Locale

internal class SingleDataMarker(
    private val mapModel : MapModel,
    private val map : BaseMap,
    private val markerState : MarkerState,
    private val markerSelected : MutableState<Boolean>
){


    @Composable
    fun Content() {
        // markerSelected is read here, so when the click handlers below change it, this marker
        // recomposes with the other icon.
        val icon = if (markerSelected.value){
            BitmapDescriptorFactory.fromBitmap(
                map.createMarkerBitmap(map.currentMapIconResourceId)
            )
        }
        else{
            BitmapDescriptorFactory.fromBitmap(
                map.createMarkerBitmap(map.mapIconResourceId)
            )
        }

        // Returning false from onClick keeps the default marker behaviour, so the info window
        // still opens after the selection flag is set.
        MarkerInfoWindow(
            state = markerState,
            icon = icon,
            title = mapModel.title,
            onClick = {
                markerSelected.value = true
                false
            },
            onInfoWindowClick = {
                if (map.cacheLocation != null) {
                    val directionsURL = String.format(
                        Locale.US,
                        "http://maps.google.com/maps?saddr=%s, %s&daddr=%f, %f",
                        map.cacheLocation!!.latitude, map.cacheLocation!!.longitude,
                        mapModel.latitude, mapModel.longitude
                    )

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(directionsURL))
                    // Setting the class name sends the intent only to the Google Maps activity
                    // instead of letting the system pick a handler.
                    intent.setClassName(
                        "com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"
                    )
                    map.startActivity(intent)
                }
            },
            onInfoWindowClose = {
                markerSelected.value = false
            },
            content = {
                var distance: String? = null

                if (map.cacheLocation != null) {
                    val getDisagence = getDistance(
                        mapModel.latitude,
                        mapModel.longitude,
                        map.cacheLocation!!.latitude,
                        map.cacheLocation!!.longitude
                    )
                    val decimalFormat = DecimalFormat("#.#")

                    // A distance over 1000 is divided by 1000 and shown in km with at most one
                    // decimal. For example, 3000 gives "3 km", exactly 1000 stays "1000 m" and 850
                    // gives "850 m".
                    if (getDisagence > 1000) {
                        distance = decimalFormat.format(getDisagence/1000) + " km"
                    } else {
                        distance = decimalFormat.format(getDisagence) + " " + "m"
                    }
                }

                map.CustomSingleMapInfoWindow(mapModel.title, mapModel.address, distance)
            }
        )


    }
}
