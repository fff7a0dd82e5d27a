/*
 * Declares the Retrofit endpoints that supply update data, one for the database version and one
 * per data kind. Each returns a Call that the caller must execute or enqueue. Most take a language
 * and a date query parameter, but categories take neither.
 */
package com.melvitix.fusing.module.guide.update.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.guide.update.model.AreaUpdateModel
import com.melvitix.fusing.module.guide.update.model.CategoryUpdateModel
import com.melvitix.fusing.module.guide.update.model.DbVersionModel
import com.melvitix.fusing.module.guide.update.model.NavPointUpdateModel
import com.melvitix.fusing.module.guide.update.model.ScenicUpdateModel
import com.melvitix.fusing.module.guide.update.model.ShopUpdateModel
import com.melvitix.fusing.module.guide.update.model.StayUpdateModel
import com.melvitix.fusing.module.guide.update.model.TrailUpdateModel

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface UpdateApi {
    /**
     * Sends no query parameters, unlike the per-language data endpoints.
     */
    @GET("/api/update/db-version")
    fun getDbVersion(): Call<DbVersionModel>

    @GET("/api/update/categories")
    fun getCategoryData(): Call<BaseListResponse<CategoryUpdateModel>>

    /**
     * Area data is filtered only by language and takes no date.
     */
    @GET("/api/update/NavAreas")
    fun getAreaData(@Query("lang") lang: String): Call<BaseListResponse<AreaUpdateModel>>

    @GET("/api/update/scenic")
    fun getScenicData(
        @Query("lang") lang: String,
        @Query("date") date: String
    ): Call<BaseListResponse<ScenicUpdateModel>>

    /**
     * Unlike the other dated endpoints, the date has a Kotlin default, so callers may omit it and
     * the fixed date is sent.
     */
    @GET("/api/update/Trails")
    fun getTrailData(
        @Query("lang") lang: String,
        @Query("date") date: String = "2023-01-01"
    ): Call<BaseListResponse<TrailUpdateModel>>

    @GET("/api/update/gpslocations")
    fun getNavPointData(
        @Query("lang") lang: String,
        @Query("date") date: String
    ): Call<BaseListResponse<NavPointUpdateModel>>

    @GET("/api/update/shop")
    fun getShopData(
        @Query("lang") lang: String,
        @Query("date") date: String
    ): Call<BaseListResponse<ShopUpdateModel>>

    @GET("/api/update/accommodation")
    fun getStayData(
        @Query("lang") lang: String,
        @Query("date") date: String
    ): Call<BaseListResponse<StayUpdateModel>>
}
