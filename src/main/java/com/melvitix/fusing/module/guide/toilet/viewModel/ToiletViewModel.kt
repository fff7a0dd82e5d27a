/*
 * Compose-observable state for a nearby-places screen. It fills or merges the list from the
 * repository callback and formats the distance from the user to a place.
 */
package com.melvitix.fusing.module.guide.toilet.viewModel

import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.guide.toilet.model.ToiletModel
import com.melvitix.fusing.module.guide.toilet.repo.IToilet
import com.melvitix.fusing.util.getDistance
import java.text.DecimalFormat
import javax.inject.Inject

class ToiletViewModel @Inject constructor(
    private val repo: IToilet
) : ViewModel() {

    /**
     * Compose state, so assigning a new list triggers recomposition of readers.
     */
    var list: List<ToiletModel> by mutableStateOf(listOf())
    /**
     * Null means no place is selected.
     */
    var selectedModel: ToiletModel? by mutableStateOf(null)

    /**
     * The last param getData asked for.
     */
    private var asked: ToiletModel.Param? = null

    /**
     * Replaces the whole list with the result of the last request; the answer to an earlier one
     * (say, at the default point) that arrives after it is dropped.
     */
    fun getData(param: ToiletModel.Param) {
        asked = param
        repo.getList(param) {
            if (param === asked) list = it
        }
    }

    fun getMapData(param: ToiletModel.Param) {
        repo.getList(param) {
            // Keeps existing items and appends new ones. Duplicates are dropped by id, because
            // ToiletModel does not override equals and each request returns new objects.
            list = (list + it).distinctBy { m -> m.id }
        }
    }

    /**
     * Returns an empty string when the location is null or the latitude is empty.
     */
    fun getDistance(model: ToiletModel, location: Location?): String {
        var distance = ""
        if (location != null && model.latitude.isNotEmpty()) {
            // Resolves to the imported four-Double getDistance, not this member, because of the
            // argument types. Its result is treated as metres.
            var distanceDouble =
                getDistance(
                    location.latitude,
                    location.longitude,
                    model.latitude.toDouble(),
                    model.longitude.toDouble()
                )
            val format = DecimalFormat("###.#")
            // For example, 1534.2 becomes "1.5 km" and 850.27 becomes "850.3 m". Exactly 1000.0
            // stays "1000 m".
            distance = if (distanceDouble > 1000.0) {
                format.format(distanceDouble / 1000) + " km"
            } else {
                format.format(distanceDouble) + " m"
            }
        }
        return distance
    }
}
