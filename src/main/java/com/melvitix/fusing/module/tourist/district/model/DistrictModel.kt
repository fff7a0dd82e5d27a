/*
 * Holds one district's data as returned by the district endpoint. Text fields default to empty
 * strings, while list fields stay null when absent, so readers must null-check them.
 */
package com.melvitix.fusing.module.tourist.district.model

import com.melvitix.fusing.model.LinkModel
import java.io.Serializable

class DistrictModel : Serializable {
    var id: Int = 0
    var lang: String = ""

    var name: String = ""

    var title: String = ""
    var description: String = ""
    var area: String = ""
    var remind: String = ""

    var regions: List<String>? = null
    var zipcode: List<String>? = null
    var raid: List<String>? = null
    var images: List<String>? = null

    var links: List<LinkModel>? = null
    var play: List<Recommend>? = null
    var gourmet: List<Recommend>? = null
    var souvenir: List<Recommend>? = null
    var tourIds: List<Int>? = null

    /**
     * Shared entry type for the play, gourmet and souvenir lists.
     */
    class Recommend : Serializable {
        var title: String = ""
        var description: String = ""
        var imageUrl: String = ""
    }

}
