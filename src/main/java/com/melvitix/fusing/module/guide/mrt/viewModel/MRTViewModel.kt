/*
 * Keeps the MRT screen's state in Compose mutable state, so composables that read these properties
 * recompose when the values change. The state covers the chosen source and destination stations,
 * the station list, the timetable and the alerts. The get methods ask the repository for data and
 * write the list from its callback into the matching property. Until a response arrives, the lists
 * stay empty.
 */
package com.melvitix.fusing.module.guide.mrt.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.guide.mrt.model.MRTModel
import com.melvitix.fusing.module.guide.mrt.repo.IMRT
import javax.inject.Inject

class MRTViewModel @Inject constructor(private val repo: IMRT) : ViewModel() {
    /**
     * Each private state is wrapped by a plain var, so callers read and assign values without
     * handling MutableState directly.
     */
    private val sourceState = mutableStateOf<MRTModel.Station?>(null)
    var source: MRTModel.Station?
        get() = sourceState.value
        set(value) {
            sourceState.value = value
        }

    private val destinationState = mutableStateOf<MRTModel.Station?>(null)
    var destination: MRTModel.Station?
        get() = destinationState.value
        set(value) {
            destinationState.value = value
        }

    private val mrtStationsState = mutableStateOf<List<MRTModel.Station>>(listOf())
    var mrtStations: List<MRTModel.Station>
        get() = mrtStationsState.value
        set(value) {
            mrtStationsState.value = value
        }

    private val timeTableState = mutableStateOf<List<MRTModel.Timetable>>(listOf())
    var timeTable: List<MRTModel.Timetable>
        get() = timeTableState.value
        set(value) {
            timeTableState.value = value
        }

    private val alertInfoState = mutableStateOf<List<MRTModel.Alert>>(listOf())
    var alertInfo: List<MRTModel.Alert>
        get() = alertInfoState.value
        set(value) {
            alertInfoState.value = value
        }

    fun getMRTStations(lang: String) {
        repo.getMetroStation(lang) {
            mrtStations = it
        }
    }

    /**
     * The whole timetable is replaced when the request ends, by an empty list if it fails, so an
     * earlier result stays visible until then. If calls overlap, the call that ends last sets the
     * timetable.
     */
    fun getTimetable(lang: String, startStationId: String, endStationId: String) {
        repo.getTimetable(lang, startStationId, endStationId) {
            timeTable = it
        }
    }

    fun getAlertInfo(lang: String) {
        repo.getAlertInfo(lang) {
            alertInfo = it
        }
    }

}
