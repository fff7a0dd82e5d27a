/*
 * Groups Gson-mapped data holders for stations, timetable rows and alerts. Each @SerializedName
 * gives the capitalized JSON key. Every field defaults to an empty string, so a key missing from
 * the payload leaves "" rather than null.
 */
package com.melvitix.fusing.module.guide.highrail.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HighRailModel {
    class Station : Serializable {

        /** ID  */
        @SerializedName("Id")
        var id: String = ""

        /** Name  */
        @SerializedName("Name")
        var name: String = ""
    }

    /**
     * Dates, times and run time stay raw strings with no parsing here, so callers must interpret
     * their formats.
     */
    class Timetable : Serializable {

        @SerializedName("TrainDate")
        var trainDate: String = ""

        @SerializedName("TrainNo")
        var trainNo: String = ""

        @SerializedName("TrainPattern")
        var trainPattern: String = ""

        @SerializedName("DepartureStation")
        var departureStation: String = ""

        @SerializedName("DepartureTime")
        var departureTime: String = ""

        @SerializedName("DestinationStation")
        var destinationStation: String = ""

        @SerializedName("ArrivalTime")
        var arrivalTime: String = ""

        @SerializedName("RunTime")
        var runTime: String = ""
    }
    /**
     * Serializable, like the other holders, so an alert can be put into a Bundle or Intent extra.
     */
    class Alert : Serializable {

        @SerializedName("AlertID")
        var alertID: String = ""

        @SerializedName("Title")
        var title: String = ""

        @SerializedName("Description")
        var description: String = ""
    }
}
