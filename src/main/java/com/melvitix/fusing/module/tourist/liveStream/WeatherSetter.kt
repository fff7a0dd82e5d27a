/*
 * Wraps a MutableState<WeatherModel> as a WeatherModel callback; each received model goes with the
 * state to LiveStreamContent.setWeather.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.other.weather.model.WeatherModel

internal class WeatherSetter(private val weather: MutableState<WeatherModel>) :
    (WeatherModel) -> Unit {
    override fun invoke(it: WeatherModel) {
        LiveStreamContent.setWeather(weather, it)
    }
}
