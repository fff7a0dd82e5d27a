/*
 * Fetches current weather, the week's forecast and air quality for a coordinate through a Retrofit
 * API built from the shared client, and passes each result to a callback. Current weather and air
 * quality are unwrapped from their response's data field, while the week list is passed on as the
 * body itself. All three calls go through the private send helper.
 */
package com.melvitix.fusing.module.other.weather.model

import com.melvitix.fusing.util.RequestApiClient
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeatherRepository @Inject constructor() : IWeather {
    /**
     * Built once per repository instance from the shared client, and reused by all three calls.
     */
    private val api: WeatherApi = RequestApiClient.getApiClient().create(WeatherApi::class.java)

    /**
     * A null body and a null data field both reach onSuccess as null.
     */
    override fun getWeather(latitude: Double, longitude: Double, onSuccess: (WeatherModel?) -> Unit) =
        api.getWeather(latitude, longitude).send { onSuccess(it?.data) }

    /**
     * The body is the list itself, so send hands it over without unwrapping.
     */
    override fun getWeekWeather(latitude: Double, longitude: Double, onSuccess: (List<WeatherModel.WeekWeather>?) -> Unit) =
        api.getWeekWeather(latitude, longitude).send(onSuccess)

    override fun getAqi(lang: String, latitude: Double, longitude: Double, onSuccess: (AqiModel?) -> Unit) =
        api.getAqi(lang, latitude, longitude).send { onSuccess(it?.data) }

    /**
     * The body goes to the callback as it comes (null for an error status); a failed request calls
     * nothing.
     */
    private fun <T> Call<T>.send(onResult: (T?) -> Unit) =
        enqueue(object : Callback<T> {
            // Retrofit runs this callback after the request returns, including for error status
            // codes.
            override fun onResponse(call: Call<T>, response: Response<T>) {
                onResult(response.body())
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
            }
        })
}
