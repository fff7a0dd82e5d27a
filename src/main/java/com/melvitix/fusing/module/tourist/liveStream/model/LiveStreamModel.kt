/*
 * Holds one live-stream entry as Gson parses it from the list response, with SerializedName
 * mapping snake_case keys onto the Kotlin fields. The entry and its nested film entries both
 * implement Serializable, so a whole model can be written out with Java serialization.
 */
package com.melvitix.fusing.module.tourist.liveStream.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LiveStreamModel: Serializable {
    @SerializedName("attraction_id")
    var attractionId: Int = 0
    /**
     * Nullable, unlike the string fields, so callers must handle an absent film list.
     */
    var films: List<FilmModel>? = null
    var id: Int = 0
    var title: String = ""
    var summary: String = ""
    @SerializedName("summary_website")
    var summaryWebsite: String = ""
    var address: String = ""
    var district: String = ""
    @SerializedName("address_zipcode")
    var addressZipcode: String = ""
    var url: String = ""
    @SerializedName("map_url")
    var mapUrl: String = ""
    @SerializedName("nlat")
    var latitude: String = ""
    @SerializedName("elong")
    var longitude: String = ""
    @SerializedName("cover_image")
    var coverImage: String = ""
    @SerializedName("cover_image_name")
    var coverImageName: String = ""
    @SerializedName("cover_url")
    var coverUrl: String = ""
    @SerializedName("attraction_name")
    var attractionName: String = ""
    @SerializedName("attraction_name_zh")
    var attractionNameZh: String = ""
    @SerializedName("other_live")
    var otherLive: String = ""
    var hits: String = ""

    class FilmModel : Serializable {
        @SerializedName("film_id")
        var filmId: Int = 0
        var title: String = ""
        var summary: String = ""
        var url: String = ""
        var date: String = ""
    }
}
