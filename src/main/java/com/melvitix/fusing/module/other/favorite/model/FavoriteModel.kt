/*
 * Serializable record of a saved favourite place. Its coordinates are nullable but start at 0.0,
 * and googleOpening stays null until set.
 */
package com.melvitix.fusing.module.other.favorite.model

import com.melvitix.fusing.model.GoogleOpeningModel

import java.io.Serializable

class FavoriteModel : Serializable {
    var id = 0
    var dataId = 0

    var name: String = ""
    var address: String = ""
    var tableName: String = ""

    var latitude: Double? = 0.0
    var longitude: Double? = 0.0

    var checked = false
    var openTime: String = ""
    var googleOpening: List<GoogleOpeningModel>? = null
}
