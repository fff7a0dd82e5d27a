/*
 * Holds nearby stops and the routes serving a chosen stop as Compose state. Composables that read
 * list or relations recompose when repository callbacks replace them. It also formats the distance
 * from a position to a stop for display.
 */
package com.melvitix.fusing.module.guide.bus.viewModel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.guide.bus.model.BusModel
import com.melvitix.fusing.module.guide.bus.repo.IBus
import com.melvitix.fusing.util.getDistance

import java.text.DecimalFormat

import javax.inject.Inject

class BusNearStopViewModel @Inject constructor(
    private val repo: IBus
): ViewModel() {
    private val listState: MutableState<List<BusModel.NearStop>> = mutableStateOf(listOf())
    var list: List<BusModel.NearStop>
        get() = listState.value
        set(value) { listState.value = value }

    private val relationsState: MutableState<List<BusModel.StopRoutingRelation>> = mutableStateOf(listOf())
    var relations: List<BusModel.StopRoutingRelation>
        get() = relationsState.value
        set(value) { relationsState.value = value }


    fun getNearStop(
        latitude: Double,
        longitude: Double
    ){
        // Each result replaces the whole list, so when calls overlap, the last callback to arrive
        // wins.
        repo.getNearBus(latitude, longitude,  2, onResult = { result ->
            list = result
        })
    }

    fun getDistance(
        model: BusModel.NearStop,
        latitude: Double,
        longitude: Double
    ): String {
        var value = ""
        if(model.latitude.isNotEmpty()
            && model.longitude.isNotEmpty()
            && (latitude != 0.0 || longitude != 0.0)
        ){
            val distance = getDistance(latitude, longitude, model.latitude.toDouble(), model.longitude.toDouble())
            val df =  DecimalFormat("###.#")
            // The distance is read as metres: 1500 gives 1.5 km and 850 gives 850 m. Exactly 1000
            // stays 1000 m because the test is strictly greater than.
            value = if (distance > 1000) {
                df.format(distance / 1000) + " km"
            }else{
                df.format(distance) + " m"
            }
        }
        return value
    }

    fun getStopRoutingRelation(
        stopName: String
    ){
        repo.getStopRoutingRelation(stopName, onResult =  { result ->
            relations = result
        })
    }
}
