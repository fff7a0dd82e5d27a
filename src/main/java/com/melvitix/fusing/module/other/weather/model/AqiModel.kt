/*
 * Gson-mapped, Serializable air-quality reading for one monitoring site; fields missing from the
 * JSON keep the defaults below.
 */
package com.melvitix.fusing.module.other.weather.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AqiModel : Serializable {
    @SerializedName("site_id")
    var siteId = 0

    /**
     * Defaults to the text "0", not an empty string.
     */
    @SerializedName("site_name")
    var siteName = "0"
    var aqi = 0
    var id = 0
    var no2 = 0
    var o3 = 0
    var co = 0
    var so2 = 0
    var pm25 = 0
    var pm10 = 0
    var o38 = 0

}
