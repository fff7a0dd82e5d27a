/*
 * Opens the nearby places list (Google Places) for stays around the landing page's location, as the
 * profile page's nearby stays button does (type 2).
 */
package com.melvitix.fusing.module.find.find.locale

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.other.googlePlace.PlaceList

class FindEnJaKoOtherAccommodationClick(private val context: Context, private val findEnJaKo: FindEnJaKo) : () -> Unit {

    override fun invoke() {
        context.startActivity(Intent(context, PlaceList::class.java).putExtra("type", 2)
            .putExtra("latitude", findEnJaKo.location?.latitude ?: 0.0).putExtra("longitude", findEnJaKo.location?.longitude ?: 0.0))
    }

}
