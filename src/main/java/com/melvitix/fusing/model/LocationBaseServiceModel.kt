/*
 * Serializable record for a location-based service point: coordinates, trigger settings and an
 * optional nested data type. Param holds a query position, with lang defaulting to "zh-tw" and
 * limit to 40.
 */
package com.melvitix.fusing.model

import java.io.Serializable

class LocationBaseServiceModel : Serializable {
    var content_id: Int = 0
    var gps_id: Int = 0
    var coordinate_nlat: Double = 0.toDouble()
    var coordinate_elong: Double = 0.toDouble()
    var type: Int = 0
    var name: String = ""
    var description: String = ""
    /**
     * Stays null unless a DataType is assigned.
     */
    var location_type: DataType? = null
    var trigger_interval: Int = 0
    var trigger_radius: Int = 0
    var trigger_exp: Int = 0
    var template_id: Int = 0

    class DataType : Serializable {
        var data_id: Int = 0
        var data_type: String = ""
    }

    class Param : Serializable {
        var latitude: Double = 0.toDouble()
        var longitude: Double = 0.toDouble()
        var lang: String = "zh-tw"
        var limit: Int = 40
    }
}
