/*
 * Keeps a list of places and the current location as Compose state, so composables recompose when
 * either changes, and turns a place's coordinates into a display distance. getData puts the
 * repository's callback result straight into list, and location must be assigned before
 * getDistance runs.
 */
package com.melvitix.fusing.module.other.googlePlace.viewModel

import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.other.googlePlace.model.GooglePlaceModel
import com.melvitix.fusing.module.other.googlePlace.repo.IGooglePlace
import com.melvitix.fusing.util.getDistance
import java.text.DecimalFormat
import javax.inject.Inject

class GooglePlaceViewModel@Inject constructor(
    private val repo: IGooglePlace
): ViewModel()  {

    var list by mutableStateOf<List<GooglePlaceModel>>(listOf())
    var location by mutableStateOf<Location?>(null)


    fun getData(lang: String, latitude: Double, longitude: Double, type: Int) {
        repo.getData(lang, latitude, longitude, type) {
            list = it
        }
    }

    fun getDistance(model: GooglePlaceModel): String {
        val distance = getDistance(
            location!!.latitude,
            location!!.longitude,
            model.latitude.toDouble(),
            model.longitude.toDouble()
        )

        val df = DecimalFormat("###.#")

        // Values above 1000 are divided into km, so 2345 gives 2.3 km; otherwise 850.26 gives
        // 850.3 m.
        return if (distance > 1000)
            df.format(distance / 1000) + " km"
        else
            df.format(distance) + " m"
    }
}
