/*
 * Requests weather and UV index for a live stream's coordinates through the stream's view model.
 * Both results are routed into the caller's states via WeatherCallback and UviCallback.
 */
package com.melvitix.fusing.module.tourist.liveStream

import androidx.compose.runtime.MutableState

import com.melvitix.fusing.module.other.weather.model.WeatherModel
import com.melvitix.fusing.module.tourist.liveStream.model.LiveStreamModel

internal class LiveStreamWeatherLoader(
    private val model: LiveStreamModel,
    private val stream: LiveStream,
    private val weatherState: MutableState<WeatherModel>,
    private val uviLevelState: MutableState<Int>,
) {
    suspend fun load(): Unit {
        // The coordinates are strings; if either fails to parse as a double, neither request is
        // made and both states keep their prior values.
        if (model.latitude.toDoubleOrNull() != null && model.longitude.toDoubleOrNull() != null) {
            stream.vm.getWeather(model.latitude.toDouble(), model.longitude.toDouble(), WeatherCallback(weatherState))
            stream.vm.getUvi(model.latitude.toDouble(), model.longitude.toDouble(), UviCallback(uviLevelState))
        }
    }
}
