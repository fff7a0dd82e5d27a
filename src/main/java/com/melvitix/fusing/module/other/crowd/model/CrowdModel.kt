/*
 * Holds one crowd record filled by Gson; every field maps to the JSON key of the same name,
 * annotated or not.
 */
package com.melvitix.fusing.module.other.crowd.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CrowdModel : Serializable {
    var id = 0
    var people = 0
    var male = 0
    var female = 0
    var denominator = 0
    var level = 0
    var hide = false
    var percent = 0.00
    var name = ""

    @SerializedName("date_created")
    var date_created = ""

    @SerializedName("percent_text")
    var percent_text = ""
}
