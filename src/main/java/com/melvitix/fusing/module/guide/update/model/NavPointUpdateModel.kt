/*
 * Gson-mapped point record whose coordinates, flags and trigger settings come from snake_case
 * keys. It is Serializable, so instances can go through Java serialization whole.
 */
package com.melvitix.fusing.module.guide.update.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NavPointUpdateModel : Serializable {
    @SerializedName("content_id")
    var contentId: Int = 0

    @SerializedName("coordinate_elong")
    var coordinateElong: Double = 0.0

    /**
     * Both coordinates are Doubles, and a missing key leaves 0.0, which looks the same as a real
     * zero.
     */
    @SerializedName("coordinate_nlat")
    var coordinateNlat: Double = 0.0

    @SerializedName("gps_id")
    var gpsId: Int = 0

    @SerializedName("is_attraction")
    var isAttraction: Boolean = false

    @SerializedName("is_beacon")
    var isBeacon: Boolean = false

    /**
     * Unannotated fields such as major and minor use JSON keys equal to their names.
     */
    var major: Int = 0

    var minor: Int = 0

    var status: Int = 0

    @SerializedName("trigger_exp")
    var triggerExp: Int = 0

    @SerializedName("trigger_interval")
    var triggerInterval: Int = 0

    @SerializedName("trigger_radius")
    var triggerRadius: Int = 0

    var type: Int = 0

    var name = ""

    var description = ""

    var identifier = ""
}
