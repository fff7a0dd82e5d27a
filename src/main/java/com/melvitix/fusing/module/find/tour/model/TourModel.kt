/*
 * Holds one tour as Gson reads it from the tour API JSON, together with its stops for each day.
 * @SerializedName maps the API's snake_case keys onto these properties, and a field keeps its
 * initial value when its key is absent.
 */
package com.melvitix.fusing.module.find.tour.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TourModel : Serializable {
    var id: Int = 0
    var lang: String = ""
    var title: String = ""
    var intro: String = ""
    var author: String = ""
    var transport: String = ""
    var season: String = ""
    var activity: String = ""
    var users: String = ""
    var price: Int = 0
    var day: Int = 0
    @SerializedName("images_cover")
    var imagesCover: String = ""
    var images: List<String>? = null
    /**
     * Keyed by day number, with each value holding that day's stops; null until the JSON supplies
     * it.
     */
    var daylist: Map<Int, List<DayListModel>>? = null

    class DayListModel : Serializable {
        var day: Int = 0
        var priority: Int = 0
        @SerializedName("data_id")
        var dataId: Int = 0
        @SerializedName("data_type")
        var dataType: String = ""
        var name: String = ""
        var tel: String = ""
        @SerializedName("address_zipcode")
        var zipcode: String = ""
        @SerializedName("address_county")
        var county: String = ""
        @SerializedName("address_township")
        var township: String = ""
        var address: String = ""
        /**
         * The coordinate_nlat and coordinate_elong keys fill latitude and longitude in decimal
         * degrees.
         */
        @SerializedName("coordinate_nlat")
        var latitude: Double = 0.0
        @SerializedName("coordinate_elong")
        var longitude: Double = 0.0
    }
}
