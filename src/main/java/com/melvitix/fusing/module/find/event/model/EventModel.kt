/*
 * Holds one event as Gson reads it from the API's JSON: SerializedName maps snake_case keys such
 * as date_begin, and other fields match keys of the same name. Defaults leave keys absent from the
 * JSON as zero, false, empty text or null lists.
 */
package com.melvitix.fusing.module.find.event.model

import com.melvitix.fusing.model.LinkModel
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EventModel : Serializable {
    @SerializedName("article_id")
    var articleId: Int = 0

    @SerializedName("coordinate_level")
    var coordinateLevel: Int = 0

    var hits: Int = 0
    var iconType: Int = 0
    /**
     * Image strings; null rather than an empty list when the key is missing.
     */
    var images: List<String>? = null
    var isHeader: Boolean = false

    @SerializedName("is_prepare")
    var isPrepare: Boolean = false

    var outlink: Boolean = false

    @SerializedName("related_links")
    var relatedLinks: List<LinkModel>? = null

    var lang: String = ""
    var title: String = ""
    var description: String = ""

    @SerializedName("address_zipcode")
    var zipcode: String = ""

    @SerializedName("address_county")
    var county: String = ""

    @SerializedName("address_township")
    var township: String = ""

    var address: String = ""
    var poster: String = ""
    var organization: String = ""

    @SerializedName("co_organization")
    var coOrganization: String = ""

    var contact: String = ""
    var tel: String = ""
    var fax: String = ""
    var email: String = ""

    /**
     * Both coordinate values stay as text as sent, so callers must parse them before any numeric
     * use.
     */
    @SerializedName("coordinate_nlat")
    var coordinateNlat: String = ""

    @SerializedName("coordinate_elong")
    var coordinateElong: String = ""

    /**
     * Dates are kept as unparsed strings in whatever format the API sends.
     */
    @SerializedName("date_posted")
    var datePosted: String = ""

    @SerializedName("date_begin")
    var dateBegin: String = ""

    @SerializedName("date_end")
    var dateEnd: String = ""

    @SerializedName("start_comment")
    var startComment: String = ""

    var ticket: String = ""
    var traffic: String = ""
    var comment: String = ""
    var parking: String = ""

    @SerializedName("images_cover")
    var imagesCover: String = ""
}
