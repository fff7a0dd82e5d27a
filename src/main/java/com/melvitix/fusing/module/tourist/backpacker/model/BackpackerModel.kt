/*
 * Holds one backpacker itinerary: its text and images, two intro sections, related id lists, and
 * route stops grouped by day. It is Serializable so the whole object, nested classes included, can
 * be passed along, and the repository fills paths by hand rather than through Gson.
 */
package com.melvitix.fusing.module.tourist.backpacker.model

import java.io.Serializable

class BackpackerModel : Serializable {
    var name: String = ""
    var subtitle: String = ""
    var description: String = ""
    var coverImage: String = ""
    var images: List<String>? = null
    var gettingHere: IntroItem? = null
    var consume: IntroItem? = null
    /**
     * Keyed by the day number from each JSON group, and each list keeps that group's stop order.
     */
    var paths: Map<Int, List<Path>>? = null
    var attractionIds: List<Int>? = null
    var shopIds: List<Int>? = null
    var gpsLocationIds: List<Int>? = null

    class IntroItem : Serializable {
        var title: String = ""
        var description: String = ""
    }

    class Path : Serializable {
        var day: Int = 0
        var latitude: Double = 0.0
        var longitude: Double = 0.0
        var name: String = ""
        var summary: String = ""
        var imageUrl: String = ""
    }
}
