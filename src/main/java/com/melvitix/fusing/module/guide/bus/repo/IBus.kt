/*
 * Callback-style contract for bus lookups, implemented by BusRepository. Each method starts a
 * request and returns nothing. Any resulting list is passed to onResult later, so callers must
 * handle the data asynchronously rather than reading a return value.
 */
package com.melvitix.fusing.module.guide.bus.repo

import com.melvitix.fusing.module.guide.bus.model.BusModel

interface IBus {
    // 路線搜尋
    fun getRouting(type: Int, keyword: String, onResult: (List<BusModel.Routing>) -> Unit)
    // 路線各站到站時間
    fun getStop(routeName: String, direction: Int, onResult: (List<BusModel.Stop>) -> Unit)
    // 路線公車位置
    fun getBusInfo(routeName: String, direction: Int, onResult: (List<BusModel.BusInfo>) -> Unit)
    // 附近站牌
    fun getNearBus(latitude: Double, longitude: Double, radius: Int, onResult: (List<BusModel.NearStop>) -> Unit)
    // 經過站牌的路線
    fun getStopRoutingRelation(stopName: String, onResult: (List<BusModel.StopRoutingRelation>) -> Unit)
}
