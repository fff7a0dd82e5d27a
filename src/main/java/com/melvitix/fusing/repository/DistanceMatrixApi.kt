/*
 * Retrofit interface of the distance matrix service: one GET with the origin and destination as
 * "lat, lng" text, the API key, and the app's package name and signing-certificate SHA-1 in the
 * headers that restrict the key to this app.
 */
package com.melvitix.fusing.repository

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface DistanceMatrixApi {
    @GET("maps/api/distancematrix/json")
    fun getDistanceMatrix(
        @Header("X-Android-Package") packageName: String,
        @Header("X-Android-Cert") signature: String,
        @Query("origins") origins: String,
        @Query("destinations") destinations: String,
        @Query("key") key: String
    ): Call<JsonObject>
}
