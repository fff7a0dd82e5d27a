/*
 * Retrofit description of a single Directions request for bus transit routes between two places.
 */
package com.melvitix.fusing.module.guide.routePlan.repo

import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface RoutePlanApi {
  @GET("/maps/api/directions/json?mode=transit&transit_mode=bus")
  fun getRouting(
       @Header("X-Android-Package") packageName: String?,
       @Header("X-Android-Cert") cert: String?,
       @Query("language") lang: String?,
       @Query("origin") origin: String?,
       @Query("destination") destination: String?,
       @Query("key") key: String?,
  ): Call<RoutePlanModel>
}
