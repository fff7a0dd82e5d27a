/*
 * Declares the Retrofit GET call for greetings near a point, with the language filling the path
 * and the coordinates sent as lat and long query parameters.
 */
package com.melvitix.fusing.repository

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.model.GreetingModel

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GreetingApi {

    @GET("/api/{lang}/Greeting/nearby")
    fun getGreeting(@Path("lang") lang:String,
                    @Query("lat") latitude:Double,
                    @Query("long") longitude:Double
    ): Call<BaseListResponse<GreetingModel>>
}
