/*
 * Callback contract for metro data. It covers the station list, the timetable between two station
 * ids, and the alert info. Each call takes a language code and delivers a list through its
 * callback.
 */
package com.melvitix.fusing.module.guide.mrt.repo

import com.melvitix.fusing.module.guide.mrt.model.MRTModel

interface IMRT {
    // 站點資料
    fun getMetroStation(lang: String, callback: (List<MRTModel.Station>) -> Unit)
    // 起訖站時刻
    fun getTimetable(lang: String,
                     startStationId: String,
                     endStationId: String,
                     callback: (List<MRTModel.Timetable>) -> Unit)

    // 最新消息
    fun getAlertInfo(lang: String, callback: (List<MRTModel.Alert>) -> Unit)
}
