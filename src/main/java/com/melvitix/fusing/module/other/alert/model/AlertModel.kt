/*
 * Holds one alert, filled by Gson from JSON or by AlertRepository from rows of the Alert table.
 */
package com.melvitix.fusing.module.other.alert.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AlertModel : Serializable {
    /**
     * Gson maps the JSON keys identifier and expires onto id and date_expires.
     */
    @SerializedName(value = "identifier")
    var id: String = ""
    var headline: String = ""
    var description: String = ""
    var date_created: String = ""

    @SerializedName(value = "expires")
    var date_expires: String = ""

    //for checked notification button
    var isCheck = false
}
