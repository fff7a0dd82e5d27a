/*
 * Retrofit endpoint for nearby locations. The language goes into the path, and coordinates, range,
 * limit and type go in the query string.
 */
package com.melvitix.fusing.module.guide.toilet.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.guide.toilet.model.ToiletModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ToiletApi {
    /**
     * The reply is wrapped in BaseListResponse, and the repository reads its data list.
     */
    @GET("/api/{lang}/util/nearbylocation")
    fun getList(
        @Path("lang") lang: String,
        @Query("lat") latitude: Double,
        @Query("long") longitude: Double,
        @Query("range") range: Int,
        @Query("limit") limit: Int,
        @Query("type") typeId: Int
    ): Call<BaseListResponse<ToiletModel>>
}
