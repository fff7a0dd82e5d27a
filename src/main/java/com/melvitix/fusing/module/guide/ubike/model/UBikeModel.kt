/*
 * Holds one bike station parsed from JSON, with SerializedName mapping the API's capitalised keys
 * onto these fields; missing keys leave empty strings or 0.0 coordinates.
 */
package com.melvitix.fusing.module.guide.ubike.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UBikeModel : Serializable {
    @SerializedName("StationUID")
    var id = ""

    @SerializedName("StationName")
    var name = ""

    @SerializedName("StationAddress")
    var address = ""

    @SerializedName("Latitude")
    var latitude = 0.0

    @SerializedName("Longitude")
    var longitude = 0.0

    @SerializedName("AvailableReturnBikes")
    var bemp = ""

    @SerializedName("AvailableRentBikes")
    var sbi = ""
}
