/*
 * Declares the Retrofit district request: language fills the path, zipcode goes in a query
 * parameter, and the call is returned unstarted.
 */
package com.melvitix.fusing.module.tourist.district.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DistrictApi {
    @GET("/api/{lang}/district/")
    fun get(@Path("lang") lang: String, @Query("zipcode") zipCode: String): Call<BaseListResponse<DistrictModel>>
}
