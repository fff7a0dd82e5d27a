/*
 * Retrofit endpoint declarations for tours filtered by area and for the per-language theme
 * document. In both URLs the language fills a path segment.
 */
package com.melvitix.fusing.module.tourist.scenicArea.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.model.BaseResponse
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TouristAreaApi {
    @GET("/api/{lang}/tours")
    fun getTour(
        @Path("lang") lang: String,
        @Query("areaId") id: Int?
    ): Call<BaseListResponse<TourModel>>

    /**
     * The language becomes part of the file name, so lang en requests theme_en.json, and the data
     * stays a raw JsonObject for the caller to parse.
     */
    @GET("/api/content/page/theme_{lang}.json")
    fun getTheme(@Path("lang") lang: String): Call<BaseResponse<JsonObject>>
}
