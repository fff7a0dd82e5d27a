/*
 * Retrofit definition of a single POST to the computeRoutes endpoint. The fixed headers send JSON
 * and a field mask, so only duration, distance, labels and leg details come back. The per-call
 * headers carry the package, the signing certificate and the API key, and the caller supplies the
 * whole JSON body.
 */
package com.melvitix.fusing.module.guide.routes.repo

import com.melvitix.fusing.module.guide.routes.model.RoutesModel
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface RoutesApi {

    @POST("https://routes.googleapis.com/directions/v2:computeRoutes")
    @Headers(
        "Content-Type: application/json",
        "X-Goog-FieldMask: routes.duration,routes.distanceMeters,routes.routeLabels,routes.legs.steps,routes.legs.localizedValues,routes.legs.stepsOverview"
    )
    fun getRoutes(
        @Header("X-Android-Package") packageName: String,
        @Header("X-Android-Cert") cert: String,
        @Header("X-Goog-Api-Key") key: String,
        @Body jsonObject: JsonObject
    ): Call<RoutesModel>
}
