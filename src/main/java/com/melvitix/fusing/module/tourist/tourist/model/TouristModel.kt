/*
 * Holds tourist-area data as plain mutable holders that Gson can fill from JSON and that Java
 * serialization can carry, since every class implements Serializable. The nested classes are not
 * inner, so each can be created and parsed without an outer instance. Scalar fields default to
 * empty strings, zero or false, so a missing key leaves that default; list fields stay null
 * instead.
 */
package com.melvitix.fusing.module.tourist.tourist.model

import com.melvitix.fusing.model.LinkModel
import com.melvitix.fusing.module.find.coupon.model.CouponModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TouristModel : Serializable {
    var area_id = 0
    /**
     * Nullable lists remain null when absent, so callers must null-check before iterating.
     */
    var bus_routes: List<String>? = null
    var coordinate_elong = 0.0
    var coordinate_nlat = 0.0
    var priority = 0
    var stage_3d_url: List<LinkModel>? = null
    var timetable_link: List<String>? = null
    var name = ""
    var lang = ""
    var summary = ""
    var diagram = ""
    var shuttle_bus_url = ""
    var address = ""
    var date_begin = ""
    var date_end = ""

    class Theme : Serializable {
        var title = ""
        var image = ""
        var url = ""
        var imageResourceId = 0
    }

    class Point : Serializable {
        var name = ""
        var scenicName = ""
        var latitude = 0.0
        var longitude = 0.0
        var isHeader = false
        var contentId = 0
        var templateId = 0
        var isDone = false
        var triggedTime = ""
    }

    class Intro : Serializable {
        var intro_id = 0
        var area_id = 0
        var lang = ""
        var type = 0
        var name = ""
        var description = ""
        var status = 0
    }

    class NavPoint : Serializable {
        var gps_id = 0
        var content_id = 0
        var name = ""
        var description = ""
        var coordinate_nlat = 0.0
        var coordinate_elong = 0.0
        var status = 0
        var trigger_interval = 0
        var trigger_radius = 0
        var trigger_exp = 0
        var type = 0
        var is_beacon = false
        var identifier = ""
        var isDone = false
    }

    class PointDetail : Serializable {
        var accommodation: List<Boolean>? = null
        var ar = false
        var attractions: List<Int>? = null
        var id = 0

        var images: List<String>? = null

        /**
         * Gson reads the JSON key is_3d_map into is3dMap; without this annotation the camelCase
         * name would not match that key and the flag would stay false.
         */
        @SerializedName("is_3d_map")
        var is3dMap = false
        var links: List<LinkModel>? = null
        var promotion: List<CouponModel>? = null
        var shops: List<Int>? = null

        /**
         * Maps template_id onto templateId; if the key is missing, the value stays 0.
         */
        @SerializedName("template_id")
        var templateId = 0
        var name = ""
        var title = ""
        var description = ""
        var audio = ""
        var film = ""
    }

    class Video : Serializable {
        var type = ""
        var name = ""
        var url = ""
        var image = ""
    }
}
