/*
 * Holds the latest weather for a coordinate as Compose state, so screens that read weather
 * recompose when the repository callback in getWeather delivers a result.
 */
package com.melvitix.fusing.module.guide.traffic.greenTransport.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.other.weather.model.IWeather
import com.melvitix.fusing.module.other.weather.model.WeatherModel

import javax.inject.Inject

class GreenTransportViewModel @Inject constructor(private val weatherRepo: IWeather):ViewModel() {
    /**
     * Stays null until the first callback arrives, and each later callback overwrites it.
     */
    var weather by mutableStateOf<WeatherModel?>(null)

    fun getWeather(latitude:Double,longitude:Double){
        weatherRepo.getWeather(latitude,longitude) {
            weather = it
        }
    }
}
