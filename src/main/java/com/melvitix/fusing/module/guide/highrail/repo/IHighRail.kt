/*
 * Callback-based contract for high-speed-rail stations, timetables and alerts; each result arrives
 * later through the lambda rather than as a return value.
 */
package com.melvitix.fusing.module.guide.highrail.repo

import com.melvitix.fusing.module.guide.highrail.model.HighRailModel

interface IHighRail {
    // 站點資料
    fun getStation(lang: String, callback: (List<HighRailModel.Station>) -> Unit)
    // 起訖站時刻
    fun getTimetable(lang: String,
                     startStationId: String,
                     endStationId: String,
                     callback: (List<HighRailModel.Timetable>) -> Unit)

    // 最新消息
    fun getAlertInfo(lang: String, callback: (List<HighRailModel.Alert>) -> Unit)
}
