/*
 * A serializable record for one recently viewed place, filled from a history row plus the matching
 * scenic, shop or stay detail.
 */
package com.melvitix.fusing.module.other.recentlyVIewed.model

import com.melvitix.fusing.model.GoogleOpeningModel
import java.io.Serializable

class RecentlyViewedModel : Serializable {
    var dataId = 0
    var name = ""
    var address = ""
    var tableName = ""
    var checked = false
    var latitude: Double? = .0
    var longitude: Double? = 0.0
    var openTime = ""
    var googleOpening: List<GoogleOpeningModel>? = null
}
