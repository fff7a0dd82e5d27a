package com.melvitix.fusing.module.guide.mrt.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.guide.mrt.model.MRTModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

// 捷運

interface MRTApi {
    // 站點資料
    @GET("/api/{lang}/Lantern/GetMetroStation")
    fun getMetroStation(@Path("lang") lang: String): Call<BaseListResponse<MRTModel.Station>>

    // 起訖站時刻
    @GET("/api/{lang}/Lantern/GetMetroStoSTimetable")
    fun getMetroStoSTimetable(@Path("lang") lang: String,
                              @Query("startStationId") startStationId: String,
                              @Query("endStationId") endStationId: String
    ): Call<BaseListResponse<MRTModel.Timetable>>

    // 最新消息
    @GET("/api/{lang}/Lantern/GetMetroAlertInfo")
    fun getMetroAlertInfo(@Path("lang") lang: String): Call<BaseListResponse<MRTModel.Alert>>
}
