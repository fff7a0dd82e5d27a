/*
 * Serializable holders for seasonal flower data: FlowerModel is one entry in the list, Detail is
 * the full record that FlowerRepository builds from JSON, and Status is a viewing report with a
 * date range and a location.
 */
package com.melvitix.fusing.module.tourist.flower.model

import com.melvitix.fusing.model.LinkModel
import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.module.tourist.flower.enumeration.Season
import java.io.Serializable

class FlowerModel : Serializable {
    var id: Int = 0
    var isGroupHead: Boolean = false
    var isHidden: Boolean = false
    var name: String = ""
    var subtitle: String = ""
    var months: ArrayList<String> = arrayListOf()
    var image: String = ""
    /**
     * Stays Spring when deserialization supplies no season.
     */
    var season: Season = Season.Spring

    class Detail : Serializable {
        var id: Int = 0
        var name: String = ""
        var subtitle: String = ""
        var summary: String = ""
        var description: String = ""
        var flowerDestinations: String = ""
        var bestViewingTime: String = ""
        var transportation: String = ""
        var months: ArrayList<String> = arrayListOf()
        /**
         * Nullable lists have no default and stay null unless the data sets them, while the
         * non-null lists start empty.
         */
        var viewingGuide: ArrayList<String>? = null
        var links: ArrayList<LinkModel>? = null
        var images: ArrayList<String> = arrayListOf()
        var files: ArrayList<LinkModel>? = null
        var attracionIds: ArrayList<Int>? = null
        var shopIds: ArrayList<Int> = arrayListOf()
        /**
         * FlowerRepository replaces this after parsing with tours whose day lists it rebuilds
         * itself.
         */
        var tours: ArrayList<TourModel>? = null
        var articles: ArrayList<EventModel>? = null
        var status: ArrayList<Status>? = null
    }

    class Status : Serializable {
        var title: String = ""
        var location: String = ""
        var dateBegin: String = ""
        var dateEnd: String = ""
        var latitude: Double = 0.0
        var longitude: Double = 0.0
    }
}
