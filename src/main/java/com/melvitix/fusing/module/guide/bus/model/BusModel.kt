/*
 * Groups the data classes filled from JSON for bus routes, stops, live bus positions, nearby stops
 * and the routes serving a stop. Each @SerializedName ties a Kotlin property to a differently
 * named JSON key. Every field starts at an empty string or zero, so a missing key leaves that
 * default. All classes are Serializable, so instances can be passed wherever java.io.Serializable
 * is required.
 */
package com.melvitix.fusing.module.guide.bus.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BusModel {
    class Routing : Serializable {
        /**
         * Filled from the JSON key RouteGoBack, not from a key named after routeNumber.
         */
        @SerializedName("RouteGoBack")
        var routeNumber: String = ""
        @SerializedName("RouteName")
        var routeName: String = ""
        @SerializedName("Departure")
        var departure: String = ""
        @SerializedName("Destination")
        var destination: String = ""
    }

    class Stop : Serializable {
        @SerializedName("StopSeq")
        var stopSeq: Int = 0
        @SerializedName("StopStatus")
        var stopStatus: Int = 0
        /**
         * Has no annotation, so under Gson's default naming it is filled only from a key spelled
         * nextBusTime.
         */
        var nextBusTime: String = ""
        @SerializedName("EstimateTime")
        var estimateTime: Int = 0
        //站牌名
        @SerializedName("StopName")
        var name: String = ""
        /**
         * Stop coordinates arrive as strings here, unlike the Double position fields of BusInfo.
         */
        @SerializedName("StopLat")
        var latitude: String = ""
        @SerializedName("StopLong")
        var longitude: String = ""
        @SerializedName("BusNumber")
        var busNumber: String = ""
        @SerializedName("Departure")
        var departure: String = ""
        @SerializedName("Destination")
        var destination: String = ""
        @SerializedName("RouteName")
        var routeName: String = ""
        @SerializedName("Direction")
        var direction: Int = 0
    }

    class BusInfo : Serializable {
        @SerializedName("PositionLat")
        var latitude: Double = 0.0
        @SerializedName("PositionLong")
        var longitude: Double = 0.0
        @SerializedName("BusNum")
        var busNum: String = ""
    }

    class NearStop : Serializable {
        //站牌id
        @SerializedName("StopID")
        var id: String = ""
        //站牌名稱
        @SerializedName("StopName")
        var name: String = ""
        @SerializedName("PositionLat")
        var latitude: String = ""
        @SerializedName("PositionLong")
        var longitude: String = ""
    }

    class StopRoutingRelation : Serializable {
        @SerializedName("RouteDirectNum")
        var directNum: Int = 0
        @SerializedName("RouteName")
        var routeName: String = ""
        //路線來回程
        @SerializedName("RouteDirection")
        var direction: String = ""
        @SerializedName("RouteOperation")
        var operation: String = ""
        @SerializedName("RouteForward")
        var forward: String = ""
        @SerializedName("Departure")
        var departure: String = ""
        @SerializedName("Destination")
        var destination: String = ""
    }
}
