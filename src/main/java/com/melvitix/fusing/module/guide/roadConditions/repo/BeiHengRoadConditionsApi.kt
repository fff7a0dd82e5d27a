/*
 * Retrofit endpoints for live highway section data and the highway camera list; both put the
 * language code into the path and wrap results in BaseListResponse.
 */
package com.melvitix.fusing.module.guide.roadConditions.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.guide.roadConditions.model.RoadConditionsModel

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface BeiHengRoadConditionsApi {
    @GET("/api/{lang}/opendata/gethighwaylive")
    fun getAll(@Path("lang") lang: String): Call<BaseListResponse<RoadConditionsModel>>

    @GET("/api/{lang}/opendata/gethighwaycctv")
    fun getStreams(@Path("lang") lang: String): Call<BaseListResponse<RoadConditionsModel.Stream>>
}
