/*
 * Holds one exchangeable gift as Gson decodes it from the list response, with a nested Store for
 * each location. Both classes are Serializable so a whole gift can be passed along at once, and
 * every field has a default, so a key missing from the JSON leaves an empty string, zero or false.
 */
package com.melvitix.fusing.module.other.exchange.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ExchangeModel : Serializable {
    var id: String = ""
    var title: String = ""
    var description: String = ""
    var effectiveTime: String = ""
    var barcode: String = ""
    var barcodeUrl: String = ""
    @SerializedName("cover")
    var imageCover: String = ""
    var url: String = ""
    var urlText: String = ""
    var exchanged = false
    var point = 0
    var remaining = 0
    /**
     * Filled from the JSON key locations, and it stays null, not empty, when that key is absent.
     */
    @SerializedName("locations")
    var store: List<Store>? = null
    var primaryMissionId: String = ""
    var primaryMissionName: String = ""
    var primaryMissionBadge: String = ""
    var primaryMissionComplete = false
    var type = 0

    class Store : Serializable {
        var id: String = ""
        var title: String = ""
        var address: String = ""
        var tel: String = ""
        var summary: String = ""
        var remaining = 0
        var latitude = 0.0
        var longitude = 0.0
    }
}
