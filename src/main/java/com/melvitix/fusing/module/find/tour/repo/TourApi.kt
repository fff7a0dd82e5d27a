/*
 * Retrofit declarations for the tour endpoints, with the language as a path segment. Every call
 * yields a BaseListResponse of raw JsonObject items, which callers convert themselves.
 */
package com.melvitix.fusing.module.find.tour.repo

import com.melvitix.fusing.model.BaseListResponse
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TourApi {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null categoryId sends no
     * filter.
     */
    @GET("/api/{lang}/tours")
    fun getTour(@Path("lang") lang: String, @Query("areaId") areaId: Int, @Query("query") keyword: String, @Query("categoryId") categoryId: Int?, @Query("limit") limit: Int): Call<BaseListResponse<JsonObject>>

    @GET("/api/{lang}/top10/tour")
    fun getTop10Tour(@Path("lang") lang: String): Call<BaseListResponse<JsonObject>>

    /**
     * The id list is fixed in the URL, so only lang varies.
     */
    @GET("/api/{lang}/tours/GetByIds?id=3,8,50,52,58,19")
    fun getFlowerSpringTour(@Path("lang") lang: String): Call<BaseListResponse<JsonObject>>

    @GET("/api/{lang}/Tours/CategoryWithDays")
    fun getCategories(@Path("lang") lang: String): Call<BaseListResponse<JsonObject>>

    /**
     * ids is sent as a single id value, such as "3,8".
     */
    @GET("/api/{lang}/tours/details")
    fun getTourDetail(@Path("lang")lang: String,@Query("id") ids: String): Call<BaseListResponse<JsonObject>>
}
