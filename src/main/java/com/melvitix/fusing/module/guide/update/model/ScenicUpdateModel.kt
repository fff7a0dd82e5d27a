/*
 * Gson-mapped record of a place entry; unlike the other models here it is not Serializable. It
 * links to categories through CategoryUpdateModel.Related rows and reuses ImageModel for its
 * images.
 */
package com.melvitix.fusing.module.guide.update.model

import com.melvitix.fusing.model.ImageModel
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class ScenicUpdateModel {

    /**
     * The nullable lists stay null when their key is absent, while the String fields fall back to
     * empty.
     */
    var categories: List<CategoryUpdateModel.Related>? = null

    @SerializedName("data_id")
    var dataId: Int = 0

    /**
     * Kept as a raw JsonObject, so nothing maps its inner keys and readers must pick them out
     * themselves.
     */
    @SerializedName("google_opening")
    var googleOpening: JsonObject? = null

    @SerializedName("google_rating")
    var googleRating: Double = 0.0

    var hits: Int = 0

    var images: List<ImageModel>? = null

    var raids: List<String>? = null

    /**
     * Here status is text, while the other models hold it as Int.
     */
    var status: String = ""

    var language: String = ""

    var name: String = ""

    @SerializedName("open_status")
    var open_status: String = ""

    /**
     * Coordinates arrive as strings, unlike NavPointUpdateModel's Doubles, so numeric use needs
     * parsing.
     */
    var latitude: String = ""

    var longitude: String = ""

    var intro: String = ""

    @SerializedName("open_time")
    var openTime: String = ""

    var tel: String = ""

    var fax: String = ""

    var email: String = ""

    var management: String = ""

    var contact: String = ""

    var months: String = ""

    var ticket: String = ""

    @SerializedName("official_site")
    var officialSite: String = ""

    var remind: String = ""

    var driving: String = ""

    var transport: String = ""

    @SerializedName("traffic_other")
    var trafficOther: String = ""

    var parking: String = ""

    var county: String = ""

    var town: String = ""

    var address: String = ""

    var zipcode: String = ""

    /**
     * Stored as raw text, with no date parsing done here.
     */
    @SerializedName("date_modified")
    var dateModified: String = ""

    var film: String = ""

    var audio: String = ""

}
