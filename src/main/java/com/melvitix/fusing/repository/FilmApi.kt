/*
 * Retrofit interface for one GET to /api/{lang}/util/navarealink with type and id query
 * parameters; Retrofit leaves out a null id, and the reply is a list response of
 * TouristModel.Video.
 */
package com.melvitix.fusing.repository

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FilmApi {

    /**
     * 使用其 [id] 獲取影片
     */
    @GET("/api/{lang}/util/navarealink")
    fun get360Video(
        @Path("lang") lang: String,
        @Query("type") type: String,
        @Query("id") id: Int?
    ): Call<BaseListResponse<TouristModel.Video>>
}
