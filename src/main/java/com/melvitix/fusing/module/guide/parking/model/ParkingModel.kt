/*
 * Holds one parking lot as shown in the guide, plus a nested search query. Every class is
 * Serializable, so instances can go into bundles or intents as a whole.
 */
package com.melvitix.fusing.module.guide.parking.model

import java.io.Serializable

class ParkingModel: Serializable {
    class Param: Serializable {
        var latitude: Double = 0.0
        var longitude: Double = 0.0
        /**
         * Search radius for the circle query, which defaults to 2000.
         */
        var radius: Int = 2000
    }

    var uid: String = ""
    var name: String = ""
    var address: String = ""
    var tel: String = ""
    /**
     * Both lot counts become -1 when the price data leaves them out, so that case differs from
     * zero.
     */
    var total_lots: Int = 0
    var available_lots: Int = 0
    var today_service_time: String = ""
    var is_opening = false
    var lat: Double = 0.0
    var lng: Double = 0.0
    var current_price: CurrentPrice = CurrentPrice()
    var url: String = ""

    class CurrentPrice: Serializable {
        var first_hour_price: String = ""
        var charge_type: String = ""
        var simple_description: String = ""
        var full_description: String = ""
    }
}
