/*
 * Describes one area and its related content, such as introductions, images, films, attractions
 * with GPS points and beacons, as plain Serializable classes. No field carries a SerializedName
 * annotation, so any name-based mapping uses these snake_case names as its keys. List fields
 * default to null rather than empty, so callers must null-check them; scalars start at 0, 0.0 or
 * an empty string.
 */
package com.melvitix.fusing.module.guide.update.model

import com.melvitix.fusing.model.FilmModel
import com.melvitix.fusing.model.ImageModel

import java.io.Serializable

class AreaUpdateModel : Serializable {
    var area_id = 0
    var name = ""
    var introduction: List<Intro>? = null
    var images: List<ImageModel>? = null
    var priority = 0
    var status = 0
    var recommend = ""
    var green_transport = ""
    var lang = ""
    var summary = ""
    var coordinate_nlat = 0.0
    var coordinate_elong = 0.0
    var timetable_link: List<String>? = null
    var bus_routes: List<String>? = null
    var films: List<FilmModel>? = null
    var stage_3d_url: List<Statge3DModel>? = null
    var schematic_diagram: List<ImageModel>? = null
    var shuttle_bus_url = ""
    var date_begin = ""
    var date_end = ""
    var address = ""
    var attractions: List<Attraction>? = null
    var beacon: List<Beacon>? = null

    class Statge3DModel : Serializable {

        var title = ""
        var url = ""
        var image = ""
    }

    class Intro : Serializable {
        var intro_id = 0
        var lang = ""
        var area_id = 0
        var name = ""
        var type = 0
        var description = ""
        var status = 0
    }

    /**
     * Groups one or more GpsLocation points under a single attraction name; locations may be null.
     */
    class Attraction : Serializable {
        var attraction_id = 0
        var name = ""
        var locations: List<GpsLocation>? = null
    }

    class GpsLocation : Serializable {
        var status = 0
        var gps_id = 0
        var content_id = 0
        var template_id = 0
        var summary = ""
        var name = ""
        var description = ""
        var coordinate_nlat = 0.0
        var coordinate_elong = 0.0
    }

    /**
     * Beacon values are stored as received; nothing here interprets major, minor or
     * trigger_interval.
     */
    class Beacon : Serializable {
        var beacon_id = 0
        var content_id = 0
        var template_id = 0
        var status = 0
        var major = 0
        var minor = 0
        var trigger_interval = 0
        var identifier = ""
        var title = ""
        var summary = ""
        var description = ""
        var coordinate_nlat = 0.0
        var coordinate_elong = 0.0
    }
}
