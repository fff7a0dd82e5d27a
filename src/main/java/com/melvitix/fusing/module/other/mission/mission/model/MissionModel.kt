/*
 * Mutable, Serializable mission record filled by Gson from API responses. Every field defaults to
 * an empty string, zero or false, and the JSON key cover maps to imageCover.
 */
package com.melvitix.fusing.module.other.mission.mission.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MissionModel : Serializable {
    var id = ""
    var title = ""
    var description = ""
    var diff: Int = 0
    var point = 0.0
    var beginDate = ""
    var endDate = ""
    @SerializedName("cover")
    var imageCover = ""
    var badge = ""
    var playInfo = ""
    var limit = false
    var numberOfCompleted: Int = 0
    var lottery: Boolean = false
    var totalMission: Int = 0
    var progress = 0
    var gained = false
}
