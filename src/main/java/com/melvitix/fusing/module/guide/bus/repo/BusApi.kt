/*
 * Declares the Retrofit endpoints for bus data. Each method returns an unexecuted Call whose body
 * is a BaseListResponse of a BusModel type, and BusRepository enqueues these calls. The query keys
 * are sent exactly as written here, including their mixed capitalisation.
 */
package com.melvitix.fusing.module.guide.bus.repo

import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.module.guide.bus.model.BusModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

// 公車 (MobileBus)

interface BusApi {
    /**
     * keyword is nullable: Retrofit leaves out a query parameter whose value is null, so a null
     * keyword sends only item.
     */
    @GET("api/v1/Bus/MobileBus/GetSearchRoute")
    fun getSearchRoute(@Query("item") type: Int, @Query("keyword") keyword: String?): Call<BaseListResponse<BusModel.Routing>>

    /**
     * This call and getBusPosition take the same route name and direction pair, so one selected
     * route and direction can drive both requests.
     */
    @GET("api/v1/Bus/MobileBus/GetBusRouteTime")
    fun getBusRouteTime(@Query("RouteName") routeName: String, @Query("Direction") direction: Int): Call<BaseListResponse<BusModel.Stop>>

    @GET("api/v1/Bus/MobileBus/GetBusPosition")
    fun getBusPosition(@Query("RouteName") routeName: String, @Query("Direction") direction: Int): Call<BaseListResponse<BusModel.BusInfo>>

    /**
     * Latitude is sent under the key lat and longitude under long, and radius goes out as a whole
     * number.
     */
    @GET("api/v1/Bus/MobileBus/GetAroundStops")
    fun getAroundStops(@Query("lat") latitude: Double, @Query("long") longitude: Double, @Query("radius") radius: Int): Call<BaseListResponse<BusModel.NearStop>>

    @GET("api/v1/Bus/MobileBus/GetRouteOfStop")
    fun getRouteOfStop(@Query("StopName") stopName: String): Call<BaseListResponse<BusModel.StopRoutingRelation>>
}
