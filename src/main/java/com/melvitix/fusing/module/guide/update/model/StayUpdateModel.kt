/*
 * Holds one stay record decoded by Gson, using the same key mapping and defaults as the shop
 * model. It carries booking_url instead of booking_id and reservation_url, and has no blog, audio,
 * recommended or support_pay fields.
 */
package com.melvitix.fusing.module.guide.update.model

import com.melvitix.fusing.model.ImageModel
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class StayUpdateModel {

    @SerializedName("data_id")
    var dataId = ""
    var status = ""
    var language = ""
    var name = ""
    /**
     * Coordinates are kept as text, so any numeric use must parse them first.
     */
    var latitude = ""
    var longitude = ""
    var intro = ""
    @SerializedName("open_time")
    var openTime = ""
    var tel = ""
    @SerializedName("tel_second")
    var telSecond = ""
    var fax = ""
    @SerializedName("fax_second")
    var faxSecond = ""
    var email = ""
    @SerializedName("email_second")
    var emailSecond = ""
    var charge = ""
    @SerializedName("min_rate")
    var minRate = ""
    @SerializedName("max_rate")
    var maxRate = ""
    var county = ""
    var town = ""
    var address = ""
    var zipcode = ""
    var ticket = ""
    var remind = ""
    var driving = ""
    var transport = ""
    @SerializedName("traffic_other")
    var trafficOther = ""
    var parking = ""
    @SerializedName("official_site")
    var officialSite = ""
    var facebook = ""
    @SerializedName("google_plus")
    var googlePlus = ""
    var twitter = ""
    @SerializedName("date_modified")
    var dateModified = ""
    var film = ""
    @SerializedName("booking_url")
    var bookingUrl = ""

    @SerializedName("google_rating")
    var googleRating = 0.0
    @SerializedName("google_opening")
    var googleOpening: JsonObject? = null
    var hits = 0

    /**
     * Both lists stay null, not empty, when the payload leaves them out.
     */
    var categories: List<CategoryUpdateModel.Related>? = null
    var images: List<ImageModel>? = null
}
