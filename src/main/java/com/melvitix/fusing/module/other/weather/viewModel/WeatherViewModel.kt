/*
 * Holds Compose-observable weather state for a screen, filled by callbacks from the injected
 * IWeather repository. Each fetch overwrites its previous result, and the UV level is only updated
 * when a weekly forecast arrives.
 */
package com.melvitix.fusing.module.other.weather.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.other.weather.model.IWeather
import com.melvitix.fusing.module.other.weather.model.WeatherModel
import javax.inject.Inject

class WeatherViewModel @Inject constructor(private val repo: IWeather) : ViewModel() {
    var weatherModel: WeatherModel? by mutableStateOf(null)

    var weekWeathers: List<WeatherModel.WeekWeather> by mutableStateOf(emptyList())

    /**
     * Stays null until a non-empty weekly forecast arrives; an empty list leaves any earlier value
     * unchanged.
     */
    var uviLevel:Int? by mutableStateOf(null)

    fun getWeather(latitude: Double, longitude: Double) {
        repo.getWeather(latitude, longitude) {
            weatherModel = it
        }
    }

    fun getWeekWeathers(latitude: Double, longitude: Double) {
        repo.getWeekWeather(latitude, longitude) {
            if (it == null) return@getWeekWeather
            weekWeathers = it

            // The UV level is taken from the first day of the forecast
            if (it.isNotEmpty()) {
                val weather = it[0]
                uviLevel = weather.uviIndex.toInt()
            }
        }
    }
}
