/*
 * Holds one shop record that Gson decodes from an update payload, as plain mutable properties with
 * no behaviour. Snake_case keys are mapped through @SerializedName, and the other keys must match
 * the property names exactly. Every property has a default, so the class has a no-argument
 * constructor and keys missing from the JSON keep these defaults.
 */
package com.melvitix.fusing.module.guide.update.model

import com.melvitix.fusing.model.ImageModel
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class ShopUpdateModel {

    @SerializedName("data_id")
    var dataId = ""
    var status = ""
    var language = ""
    var name = ""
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
    var blog = ""
    @SerializedName("date_modified")
    var dateModified = ""
    var film = ""
    var audio = ""
    @SerializedName("google_rating")
    var googleRating = 0.0
    @SerializedName("google_opening")
    var googleOpening: JsonObject? = null
    var hits = 0
    @SerializedName("booking_id")
    var bookingId = ""
    @SerializedName("reservation_url")
    var reservationUrl = ""

    /**
     * Null rather than empty when the payload omits the list.
     */
    var categories: List<CategoryUpdateModel.Related>? = null
    var images: List<ImageModel>? = null

    var recommended = false
    @SerializedName("support_pay")
    var supportPay = false


}
