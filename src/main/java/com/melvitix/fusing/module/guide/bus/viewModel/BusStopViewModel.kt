/*
 * Holds Compose state for a bus route's stops and turns each stop's status into display text,
 * color and font size. Callers set routeName and direction first. getStop and getBusInfo pass
 * these to the repository and write its callback results into list and busList, which recomposes
 * any reader. An empty stop result raises showAlertDialog instead of replacing list.
 */
package com.melvitix.fusing.module.guide.bus.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.guide.bus.model.BusModel
import com.melvitix.fusing.module.guide.bus.repo.IBus
import javax.inject.Inject

class BusStopViewModel @Inject constructor(
    private val repo: IBus,
) : ViewModel() {

    var showAlertDialog by mutableStateOf(false)
    var routeName by mutableStateOf("")
    var direction by mutableStateOf(0)
    var list by mutableStateOf(listOf<BusModel.Stop>())
    var busList by mutableStateOf(listOf<BusModel.BusInfo>())

    /**
     * An empty result keeps the previous list, so the dialog flag is the only sign that the route
     * returned no stops.
     */
    fun getStop() {
        repo.getStop(routeName, direction) {
            if (it.isEmpty()) {
                showAlertDialog = true
            } else {
                list = it
            }
        }
    }

    /**
     * Calls the callback once, for the first matching branch. A stopStatus outside 0 to 4 never
     * calls it.
     */
    fun getStatus(model: BusModel.Stop, callback: (text: String, color: Color, size: Int) -> Unit) {
        val blue = Color(0xFF397EC5)
        val small = 13
        val medium = 18
        val large = 24

        when {
            model.stopStatus == 4 -> callback("未營運", blue, small)
            model.stopStatus == 3 -> callback("末班已過", Color(0xFF767676), small)
            model.stopStatus == 2 -> callback("不停靠", blue, small)
            model.stopStatus == 1 -> {
                if (model.nextBusTime != "00:00") {
                    callback(model.nextBusTime, Color(0xFFD7D7D7), medium)
                } else {
                    callback("未發車", Color(0xFFD7D7D7), small)
                }
            }

            model.stopStatus == 0 -> {
                when {
                    // This check comes first, so a "00:00" time wins over any estimateTime.
                    model.nextBusTime == "00:00" -> callback("已離站", Color(0xFF767676), small)
                    (model.estimateTime == 0) && (model.busNumber.isNotEmpty()) -> callback("進站中", Color(0xFFEB4176), small)
                    (model.estimateTime <= 60) && (model.busNumber.isNotEmpty()) -> callback("將到站", Color(0xFF38A6A8), small)
                    // Integer division truncates, so an estimateTime of 150 gives "2分" at size 24.
                    // A value of 60 or less with an empty busNumber skips the branches above and
                    // falls to else.
                    model.estimateTime > 60 -> callback("%d分".format(model.estimateTime / 60), blue, large)
                    else -> callback(model.nextBusTime, blue, medium)
                }
            }
        }
    }

    /**
     * Unlike getStop, this replaces busList even when the result is empty.
     */
    fun getBusInfo() {
        repo.getBusInfo(routeName, direction) {
            busList = it
        }
    }
}
