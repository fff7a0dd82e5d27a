/*
 * Keeps the live-stream list as Compose state for the screen and forwards weather, UV and
 * air-quality lookups to the weather repository. getData replaces liveStreams when the repository
 * callback fires, which recomposes anything that reads it. The weather helpers do not store their
 * results and pass them straight to their callbacks.
 */
package com.melvitix.fusing.module.tourist.liveStream.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.other.weather.model.AqiModel
import com.melvitix.fusing.module.other.weather.model.IWeather
import com.melvitix.fusing.module.other.weather.model.WeatherModel
import com.melvitix.fusing.module.tourist.liveStream.model.LiveStreamModel
import com.melvitix.fusing.module.tourist.liveStream.repo.ILiveStream
import javax.inject.Inject

class LiveStreamViewModel @Inject constructor(
    private val repo: ILiveStream,
    private val weatherRepo: IWeather
): ViewModel() {
    /**
     * Starts empty and is replaced as a whole list, so Compose observes each update.
     */
    var liveStreams by mutableStateOf(listOf<LiveStreamModel>())

    fun getData(lang: String) {
        repo.getList(lang) {
            liveStreams = it
        }
    }

    fun getWeather(latitude: Double, longitude: Double, callback: (WeatherModel) -> Unit) {
        weatherRepo.getWeather(latitude, longitude) { it?.let(callback) }
    }

    fun getUvi(latitude: Double, longitude: Double, callback: (Int) -> Unit) {
        // Only the first entry of the weekly result is used for the UV value.
        weatherRepo.getWeekWeather(latitude, longitude) { list ->
            if (!list.isNullOrEmpty()) {
                list[0].let { model ->
                    try {
                        // If the conversion throws, the exception is swallowed and no callback is
                        // made. An empty list likewise produces no callback, so callers may never
                        // hear back.
                        callback(model.uviIndex.toInt())
                    } catch (e: Exception) {}
                }
            }
        }
    }

    fun getAqi(lang: String, latitude: Double, longitude: Double, callback: (AqiModel) -> Unit) {
        weatherRepo.getAqi(lang, latitude, longitude) { it?.let(callback) }
    }
}
