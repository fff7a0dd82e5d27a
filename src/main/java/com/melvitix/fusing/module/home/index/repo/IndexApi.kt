/*
 * These are the Retrofit endpoints for the home screen, and each one returns an unstarted Call
 * whose body is parsed as a BaseListResponse of its model.
 */
package com.melvitix.fusing.module.home.index.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.model.GreetingModel
import com.melvitix.fusing.module.home.index.model.BannerModel
import com.melvitix.fusing.module.home.index.model.ScenicTopModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface IndexApi {
    // get banner
    // 遊客中心 - 廣告看板
    @GET("/api/{lang}/ad?limit=10")
    fun getBanner(
        @Path("lang") lang: String
    ): Call<BaseListResponse<BannerModel>>

    // get greeting
    // 首頁取得附近的祝福語
    @GET("/api/{lang}/Greeting/nearby")
    fun getGreeting(
        @Path("lang") lang: String,
        @Query("lat") latitude: Double,
        @Query("long") longitude: Double,
    ): Call<BaseListResponse<GreetingModel>>

    // 熱門景點
    @GET("/api/{lang}/top10/attractions")
    fun getScenicTop10(
        @Path("lang") lang: String
    ): Call<BaseListResponse<ScenicTopModel>>

}
