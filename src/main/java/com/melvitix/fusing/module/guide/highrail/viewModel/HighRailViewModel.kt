/*
 * Holds high-speed-rail screen state in Compose snapshot state, so any composable reading it
 * redraws when a repository callback replaces a list. Each fetch method just forwards to the
 * injected repository and assigns the delivered list; nothing changes if no list arrives.
 */
package com.melvitix.fusing.module.guide.highrail.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.guide.highrail.model.HighRailModel
import com.melvitix.fusing.module.guide.highrail.repo.IHighRail
import javax.inject.Inject

class HighRailViewModel @Inject constructor(
    private val repo: IHighRail
): ViewModel() {
    /**
     * The chosen stations start as null, and this class never assigns them itself.
     */
    var source by mutableStateOf<HighRailModel.Station?>(null)
    var destination by mutableStateOf<HighRailModel.Station?>(null)
    // 站點資料
    var stations by mutableStateOf(listOf<HighRailModel.Station>())
    // 起訖站時刻
    var timeTable by mutableStateOf(listOf<HighRailModel.Timetable>())


    var alertInfo by mutableStateOf(listOf<HighRailModel.Alert>())

    fun getHighStations(lang: String)  {
        repo.getStation(lang) { stations = it }
    }

    fun getTimetable(lang: String, startStationId: String, endStationId: String) {
        repo.getTimetable(lang, startStationId, endStationId) { timeTable = it }
    }

    fun getAlertInfo(lang: String) {
        repo.getAlertInfo(lang) { alertInfo = it }
    }
}
