/*
 * Holds parking list state in Compose observable values and turns repository results and raw lot
 * counts into display strings. The plain getData replaces the list and clears the loading flag,
 * while the bounds overload merges its results into the current list. The remaining methods only
 * read a ParkingModel and return text.
 */
package com.melvitix.fusing.module.guide.parking.viewModel

import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.guide.parking.model.ParkingModel
import com.melvitix.fusing.module.guide.parking.model.ParkingModel.Param
import com.melvitix.fusing.module.guide.parking.repo.IParking
import com.melvitix.fusing.util.getDistance
import com.google.android.gms.maps.model.LatLng
import java.text.DecimalFormat
import javax.inject.Inject

class ParkingViewModel @Inject constructor(
    private val repo: IParking
) : ViewModel() {

    var list by mutableStateOf(listOf<ParkingModel>())
    var selectedModel by mutableStateOf<ParkingModel?>(null)
    var isLoading by mutableStateOf(false)

    fun getData(param: Param) {
        repo.getList(param) {
            list = it.filter { it.uid != "05540ac5-d374-4144-88e1-18ad3db3dccf" } // leave out this one entry
            isLoading = false
        }

    }

    fun getData(param: Param, bottomLeft: LatLng, topRight: LatLng) {
        repo.getList(param, bottomLeft, topRight) {
            // Keeps current entries first and appends new ones. Duplicates are dropped by uid,
            // because ParkingModel does not override equals and each request returns new objects.
            list = (list + it).distinctBy { m -> m.uid }.filter { it.uid != "05540ac5-d374-4144-88e1-18ad3db3dccf" } // leave out this one entry
        }
    }

    fun getSpace(model: ParkingModel): String {
        // Any of these sentinel counts shows the fixed label; otherwise 12 available of 50 gives
        // "12 / 50".
        return if (model.total_lots == -1 || model.available_lots == -1 || model.available_lots == -9) "開放中" else "${model.available_lots} / ${model.total_lots}"
    }

    fun getLot(model: ParkingModel): String {
        // An availability of -1 falls back to the total alone, and the no-data text appears only
        // when the total is also -1.
        return if (model.available_lots == -1) {
            if (model.total_lots == -1) "暫無停車資訊"
            else "總車位數：${model.total_lots}"
        } else {
            "總車位數：${model.available_lots}/${model.total_lots}"
        }
    }

    fun getDistance(model: ParkingModel, location: Location?): String {
        var distance = ""
        if (location != null && model.lat!= 0.0) {
            val start = getDistance(location.latitude, location.longitude, model.lat, model.lng)
            val format = DecimalFormat("###.#")
            // The result is treated as metres, and "###.#" keeps at most one decimal, so 1534
            // gives "1.5 km" and 850.26 gives "850.3 m".
            distance = if (start>1000) format.format(start / 1000) + " km"
            else format.format(start) + " m"
        }
        return distance
    }
}
