package com.melvitix.fusing.module.guide.highrail.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.guide.highrail.model.HighRailModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

// 高鐵

interface HighRailApi {
    // 站點資料
    @GET("/api/{lang}/Lantern/GetTHSRStationId")
    fun getHighRailStation(@Path("lang") lang: String): Call<BaseListResponse<HighRailModel.Station>>

    // 起訖站時刻
    @GET("/api/{lang}/Lantern/GetTHSRStoSTimetable")
    fun getHighRailStoSTimetable(@Path("lang") lang: String,
                                 @Query("startStationId") startStationId: String,
                                 @Query("endStationId") endStationId: String
    ): Call<BaseListResponse<HighRailModel.Timetable>>

    // 最新消息
    @GET("/api/{lang}/Lantern/GetTHSRAlertInfo")
    fun getHighRailAlertInfo(@Path("lang") lang: String): Call<BaseListResponse<HighRailModel.Alert>>

}
