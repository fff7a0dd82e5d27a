/*
 * Callback-style contract for fetching current weather, the weekly forecast and air quality at a
 * coordinate; WeatherModule binds it to WeatherRepository.
 */
package com.melvitix.fusing.module.other.weather.model

interface IWeather {

    /**
     * Results arrive as nullable values, so callers must handle a missing model.
     */
    fun getWeather(
        latitude: Double,
        longitude: Double,
        onSuccess: (WeatherModel?) -> Unit
    )

    fun getWeekWeather(
        latitude: Double,
        longitude: Double,
        onSuccess: (List<WeatherModel.WeekWeather>?) -> Unit
    )

    fun getAqi(
        lang: String,
        latitude: Double,
        longitude: Double,
        onSuccess: (AqiModel?) -> Unit
    )
}
