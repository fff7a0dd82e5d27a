/*
 * Holds a parsed route-plan response plus its request parameters: routes contain legs, legs
 * contain steps, and each distance, duration or fare is a Detail with display text. Annotations
 * map snake_case JSON names onto the fields, and every class is Serializable so the whole tree can
 * be passed together.
 */
package com.melvitix.fusing.module.guide.routePlan.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RoutePlanModel : Serializable {
    /**
     * Starts as an empty list, so a response without routes leaves it empty rather than null.
     */
    var routes: List<Route> = ArrayList()

    class Route : Serializable {
        var fare: Detail? = null
        var legs: List<Leg>? = null
    }

    class Leg : Serializable {
        var distance: Detail? = null
        var duration: Detail? = null

        @SerializedName("end_location")
        var endLocation: Location? = null

        @SerializedName("start_location")
        var startLocation: Location? = null
        var steps: List<Step>? = null

        class Step : Serializable {
            var distance: Detail? = null
            var duration: Detail? = null

            @SerializedName("transit_details")
            var transitDetail: TransitDetail? = null

            // html_instructions
            @SerializedName("html_instructions")
            var instructions: String = ""

            // travel_mode
            @SerializedName("travel_mode")
            var travelMode: String = ""

            class TransitDetail : Serializable {
                @SerializedName("num_stops")
                var numStops: Int = 0
            }
        }
    }

    class Detail : Serializable {
        var text: String = ""
    }

    class Location : Serializable {
        @SerializedName("lat")
        var latitude: Double = 0.0

        @SerializedName("lng")
        var longitude: Double = 0.0
    }

    class Param : Serializable {
        // language
        var lang: String = "zh-tw"

        //出發地
        var source: String = ""

        // destination
        var destination: String = ""
        var key: String = ""
    }
}
