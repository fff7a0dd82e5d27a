/*
 * Receives a fetched WeatherModel and writes it into the shared MutableState, so composables
 * reading that state recompose with the new weather.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.compose.runtime.MutableState

import com.melvitix.fusing.module.other.weather.model.WeatherModel

internal class WeatherCallback(private val weatherState: MutableState<WeatherModel>) : (WeatherModel) -> Unit {
    override fun invoke(weather: WeatherModel) {
        weatherState.value = weather
    }
}
