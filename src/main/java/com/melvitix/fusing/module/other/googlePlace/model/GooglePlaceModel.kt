/*
 * Serializable place record filled by Gson; open_now and place_id come from snake_case JSON keys.
 */
package com.melvitix.fusing.module.other.googlePlace.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GooglePlaceModel : Serializable {
    var name: String = ""

    var latitude: String = ""

    var longitude: String = ""

    var rating: String = ""

    @SerializedName("open_now")
    var openNow: Boolean = false

    @SerializedName("place_id")
    var placeId: String = ""

    /**
     * The repository overwrites this with the requested search type.
     */
    var type: Int = 0

    var urlPhoto: String = ""

    var address: String = ""

    var types: List<String> = emptyList()

    var totalRating: String = ""

    var reviews: List<Review> = emptyList()

    class Review : Serializable {
        var name: String = ""
        var rating: String = ""
        var day: String = ""
        var text: String = ""
    }
}
