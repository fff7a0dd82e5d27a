/*
 * Holds one trail record as returned by the trail update endpoint. Scalar fields start as zero or
 * empty strings, and collection fields start as null until they are filled. The class and its
 * nested Region and Link types all implement Serializable, so a whole record, lists included, can
 * go through Java serialization.
 */
package com.melvitix.fusing.module.guide.update.model

import com.melvitix.fusing.model.FilmModel
import com.melvitix.fusing.model.ImageModel

import java.io.Serializable

class TrailUpdateModel : Serializable{
    var id = 0
    var language = ""
    var name = ""
    var description = ""
    var status = 0
    var type = 0
    var priority = 0
    var checklist = ""
    var condition = ""
    var departure_name = ""
    var departure_address = ""
    var departure_latitude = 0.0
    var departure_longitude = 0.0
    var destination_name = ""
    var destination_address = ""
    var destination_latitude = 0.0
    var destination_longitude = 0.0
    var ne_latitude = 0.0
    var ne_longitude = 0.0
    var sw_latitude = 0.0
    var sw_longitude = 0.0
    var length = 0.0
    var min_time = 0.0
    var max_time = 0.0
    var min_ele = 0
    var max_ele = 0
    var level = 0
    var kcal = 0.0
    var gpx_file = ""
    var kml_file = ""
    var map_url = ""
    var elevation_map_url = ""
    /**
     * The list fields stay null, not empty, when never assigned, so readers must handle null.
     */
    var images :List<ImageModel>? = null
    var categories:List<Int>? = null
    var attractions:List<Int>? = null
    var shops:List<Int>? = null
    var remind:List<String>? = null
    var raids: List<String>? = null
    var links:List<Link>? = null
    var regions:List<Region>? = null
    var panos:List<Link>? = null
    var films:List<FilmModel>? = null

    /**
     * Nested types must be Serializable too, or serializing a record that holds these lists fails.
     */
    class Region : Serializable{
        var Name = ""
        var Zipcode = ""
    }

    class Link : Serializable{
        var title = ""
        var url = ""
        var image = ""
    }


}
