/*
 * Describes one scenic spot as mutable fields that start empty or zero, so an unfilled field reads
 * blank rather than null; only the two list fields start null. The nested Param bundles the
 * filter, location and sort options passed to IScenic.getAll.
 */
package com.melvitix.fusing.module.find.scenic.model

import android.location.Location
import com.melvitix.fusing.enumeration.SortType
import com.melvitix.fusing.model.GoogleOpeningModel
import java.io.Serializable

class ScenicModel : Serializable {

    var dataId = 0
    var status = ""
    var language = ""

    var name = ""
    var openStatus = ""

    //緯度
    var latitude = ""
    var longitude = ""
    var intro = ""
    var openTime = ""
    var tel = ""
    var fax = ""
    var email = ""
    var management = ""
    var contact = ""
    var months = ""
    var ticket = ""
    var officialSite = ""
    var remind = ""
    var driving = ""
    var transport = ""
    var trafficOther = ""
    var parking = ""
    var county = ""
    var town = ""
    var address = ""
    var zipcode = ""
    var service = ""
    var dateModified = ""
    var hits = 0
    var film = ""
    var audio = ""
    var googleRating = 0.0
    /**
     * Null until set, unlike the string fields, so readers must check it before use.
     */
    var googleOpening: List<GoogleOpeningModel>? = null
    var favoriteID = 0
    var raids: List<String>? = null

    class Param : Serializable {
        var language = "zh-tw"

        var town = ""

        var category = ""

        var keyword = ""

        var location: Location? = null

        var sortType = SortType.DISTANCE

        /**
         * Starts at 0; its unit and how 0 is treated are left to whatever implements getAll.
         */
        var distanceRadius = 0
    }
}
