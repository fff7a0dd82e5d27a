/*
 * Holds the record shapes the MRT screens read from JSON: stations, timetable rows and alerts,
 * each nested in an otherwise empty MRTModel class. Gson fills each field from the key named in
 * @SerializedName.
 */
package com.melvitix.fusing.module.guide.mrt.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MRTModel {
    class Station : Serializable {
        @SerializedName("Id")
        var id = ""

        @SerializedName("Name")
        var name = ""
    }

    /**
     * Every field is a String that starts empty, so a key absent from the JSON leaves an empty
     * string rather than null.
     */
    class Timetable : Serializable {
        @SerializedName("TrainDate")
        var trainDate = ""

        @SerializedName("TrainNo")
        var trainNo = ""

        @SerializedName("TrainPattern")
        var trainPattern = ""

        @SerializedName("DepartureStation")
        var departureStation = ""

        @SerializedName("DepartureTime")
        var departureTime = ""

        @SerializedName("DestinationStation")
        var destinationStation = ""

        @SerializedName("ArrivalTime")
        var arrivalTime = ""

        @SerializedName("RunTime")
        var runTime = ""
    }

    class Alert : Serializable {
        @SerializedName("AlertID")
        var alertID = ""

        @SerializedName("Title")
        var title = ""

        @SerializedName("Description")
        var description = ""
    }
}
