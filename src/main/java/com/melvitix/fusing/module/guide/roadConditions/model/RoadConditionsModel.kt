/*
 * Serializable holders that Gson fills from the road-conditions responses: one highway section's
 * live traffic reading, and a nested camera stream entry.
 */
package com.melvitix.fusing.module.guide.roadConditions.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RoadConditionsModel : Serializable {
    @SerializedName("travel_speed")
    var travelSpeed: Int = 0

    @SerializedName("section_name")
    var sectionName: String = ""

    @SerializedName("name_alias")
    var nameAlias: String = ""

    @SerializedName("congestion_level")
    var congestionLevel: String = ""

    var direction: String = ""

    var geometry: List<String>? = null

    /**
     * Camera entry with its map position, a title, and stream and image URLs.
     */
    class Stream : Serializable {
        var latitude: Double = 0.0

        var longitude: Double = 0.0

        var title: String = ""

        @SerializedName("stream_url")
        var streamUrl: String = ""

        @SerializedName("image_url")
        var imageUrl: String = ""
    }
}
