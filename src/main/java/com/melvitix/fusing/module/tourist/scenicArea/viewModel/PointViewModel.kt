/*
 * Loads the points of one tourist area and formats each point's distance from the location held in
 * state. If location is set before getData runs, the list is ordered nearest first; otherwise the
 * repository order is kept.
 */
package com.melvitix.fusing.module.tourist.scenicArea.viewModel

import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.tourist.scenicArea.repo.ITouristPoint
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.util.getDistance
import java.text.DecimalFormat
import javax.inject.Inject

class PointViewModel @Inject constructor(
    private val repo: ITouristPoint
) : ViewModel() {

    var list: List<TouristModel.Point> by mutableStateOf(emptyList())

    var location: Location? by mutableStateOf(null)


    fun getData(lang: String, id: Int) {
        list = location?.let {

            // Sorts ascending by distance from the current location, so the closest point comes
            // first.
            repo.getPoints(lang, id).sortedBy {
                getDistance(it.latitude, it.longitude, location!!.latitude, location!!.longitude)
            }

        } ?: repo.getPoints(lang, id)
    }

    /**
     * Requires location to be set, or the !! throws. The result is treated as metres: 1500 gives
     * "1.5 km", 1000 stays "1000 m" because only values above 1000 switch to km, and 12.34 gives
     * "12.3 m".
     */
    fun getDistance(model: TouristModel.Point): String {

        val distance = getDistance(
            location!!.latitude,
            location!!.longitude,
            model.latitude,
            model.longitude,
        )

        val f = DecimalFormat("###.#")

        return if (distance > 1000) {
            "${f.format(distance / 1000)} km"
        } else {
            "${f.format(distance)} m"
        }

    }


    fun getDetail(lang: String, id: Int, callback: (TouristModel.PointDetail?) -> Unit) {
        repo.getPointDetail(lang, id, callback)
    }

}
