/*
 * Retrofit endpoints returning Call objects that the caller enqueues or executes; current weather
 * and AQI come wrapped in BaseResponse, while the weekly list does not.
 */
package com.melvitix.fusing.module.other.weather.model

import com.melvitix.fusing.model.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface WeatherApi {

    @GET("/api/weather")
    fun getWeather(
        @Query("lat") latitude: Double,
        @Query("long") longitude: Double
    ): Call<BaseResponse<WeatherModel>>

    /**
     * An absolute URL here overrides the Retrofit base URL, so this request goes to a different
     * host.
     */
    @GET("https://weather-api.example/api/v1/Weather/GetWeekWeather")
    fun getWeekWeather(
        @Query("lat") latitude: Double,
        @Query("long") longitude: Double
    ): Call<List<WeatherModel.WeekWeather>>

    @GET("/api/{lang}/opendata/getaqi")
    fun getAqi(
        @Path("lang") lang: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
    ): Call<BaseResponse<AqiModel>>
}
