/*
 * Gson models for the current-weather response and the weekly forecast entries, both Serializable
 * so they can be put into a Bundle. Current readings are strings, while weekly temperatures, rain
 * chance and humidity are integers.
 */
package com.melvitix.fusing.module.other.weather.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WeatherModel : Serializable {

    /**
     * JSON lat and lon map onto the longer Kotlin names; 0.0 remains when absent.
     */
    @SerializedName("lat")
    var latitude = 0.0

    @SerializedName("lon")
    var longitude = 0.0
    /**
     * Only nullable field here; every other string starts empty rather than null.
     */
    var uvi: String? = null
    var locationName = ""
    var geocode = ""
    var startTime = ""
    var endTime = ""
    var pop = ""
    var t = ""

    @SerializedName("min_t")
    var minT = ""

    @SerializedName("max_t")
    var maxT = ""
    var wx = ""
    var rh = ""

    @SerializedName("icon_num")
    var iconNum = ""
    var wind = ""
    var description = ""

    /**
     * One forecast period; WeatherApi.getWeekWeather returns a plain list of these.
     */
    class WeekWeather : Serializable {

        var lat = 0.0
        var lon = 0.0

        /**
         * Integer fields keep 0 when missing, which cannot be told apart from a real zero reading.
         */
        @SerializedName("max_at")
        var maxAt = 0

        @SerializedName("max_t")
        var maxT = 0

        @SerializedName("min_at")
        var minAt = 0

        @SerializedName("min_t")
        var minT = 0
        var pop = 0
        var rh = 0
        var t = 0
        var td = 0
        var locationName = ""
        var geocode = ""
        var startTime = ""
        var endTime = ""

        @SerializedName("date_created")
        var dateCreated = ""

        @SerializedName("date_modified")
        var dateModified = ""

        @SerializedName("min_ci")
        var minCi = ""

        @SerializedName("max_ci")
        var maxCi = ""
        var wind = ""

        @SerializedName("wind_direction")
        var windDirection = ""

        /**
         * Filled from the JSON key "SerializedName".
         */
        @SerializedName("SerializedName")
        var windSpeed = ""

        @SerializedName("wind_level")
        var windLevel = ""
        var wx = ""

        @SerializedName("wx_num")
        var wxNum = ""
        var weatherdescription = ""

        @SerializedName("uvi_index")
        var uviIndex = ""

        @SerializedName("uvi_level")
        var uviLevel = ""
    }

}
