/*
 * Holds one shop's record as a Serializable object, so it can travel between screens as an intent
 * extra; ShopMap reads it under the "model" key. Every field starts at zero, false or an empty
 * string, so an unset value is never null; googleOpening is the only nullable field. The nested
 * Param class carries the options for a shop query, with language starting at "zh-tw" and sorting
 * by distance by default.
 */
package com.melvitix.fusing.module.find.shop.model

import android.location.Location
import com.melvitix.fusing.enumeration.SortType
import com.melvitix.fusing.model.GoogleOpeningModel
import java.io.Serializable

class ShopModel : Serializable {
    var dataId = 0
    var supportPay = false
    var googleRating = 0.0
    var googleOpening: List<GoogleOpeningModel>? = null
    var hits = 0
    var favoriteID = 0
    var status: String = ""
    var language: String = ""
    var name: String = ""
    /**
     * The coordinates are kept as strings, so code that needs numbers has to parse latitude and
     * longitude first.
     */
    var latitude: String = ""
    var longitude: String = ""
    var intro: String = ""
    var openTime: String = ""
    var tel: String = ""
    var telSecond: String = ""
    var fax: String = ""
    var faxSecond: String = ""
    var email: String = ""
    var emailSecond: String = ""
    var charge: String = ""
    var minRate: String = ""
    var maxRate: String = ""
    var county: String = ""
    var town: String = ""
    var address: String = ""
    var zipcode: String = ""
    var ticket: String = ""
    var remind: String = ""
    var driving: String = ""
    var transport: String = ""
    var trafficOther: String = ""
    var parking: String = ""
    var officialSite: String = ""
    var facebook: String = ""
    var googlePlus: String = ""
    var twitter: String = ""
    var blog: String = ""
    var dateModified: String = ""
    var reservationUrl: String = ""
    var film: String = ""

    /**
     * Param is Serializable too, so a set of query options can be passed as an extra just like the
     * model.
     */
    class Param : Serializable {
        var language = "zh-tw"
        var town = ""
        var category = ""
        var location: Location? = null
        var distanceRadius = 0
        var keyword: String = ""
        var sortType = SortType.DISTANCE
    }
}
