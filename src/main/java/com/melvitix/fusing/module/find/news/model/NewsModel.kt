/*
 * Holds one news article as read from JSON by Gson, with each annotated field mapped from a
 * snake_case key and every other field read from the key matching its property name. The nested
 * Param holds the paging, language and keyword values that NewsRepository passes to
 * NewsApi.getNews. Both classes are Serializable, so they can be written with Java serialization.
 */
package com.melvitix.fusing.module.find.news.model

import com.melvitix.fusing.model.LinkModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NewsModel: Serializable {

    @SerializedName("article_id")
    var id = 0
    var lang = ""
    var title = ""
    var description = ""
    var hits = 0
    // zip code
    @SerializedName("address_zipcode")
    var zipcode = ""
    // 縣市
    @SerializedName("address_county")
    var county = ""
    // 鄉鎮
    @SerializedName("address_township")
    var township = ""
    var address = ""
    var poster = ""
    /**
     * Nullable lists keep their null default when the key is absent from the response.
     */
    var images: List<String>? = null
    // 單位
    var organization = ""
    // 協辦單位
    @SerializedName("co_organization")
    var coOrganization = ""
    var contact = ""
    var tel = ""
    var fax = ""
    var email = ""
    // coordinates
    @SerializedName("coordinate_nlat")
    var latitude = ""
    @SerializedName("coordinate_elong")
    var longitude = ""
    @SerializedName("coordinate_level")
    var coordinateLevel = 0
    // published time
    @SerializedName("date_posted")
    var datePosted = ""
    // begin datetime
    @SerializedName("date_begin")
    var dateBegin = ""
    // end datetime
    @SerializedName("date_end")
    var dateEnd = ""
    // presentation time
    @SerializedName("start_comment")
    var startComment = ""
    // ticket link
    var ticket = ""
    var traffic = ""
    var comment = ""
    var parking = ""
    // cover image for list view
    @SerializedName("images_cover")
    var imagesCover = ""
    @SerializedName("source_url")
    var sourceUrl =""
    var priority = 0
    var outlink = false
    @SerializedName("related_links")
    var relatedLinks: List<LinkModel>? = null
    var film: List<String>? = null

    /**
     * By default a query starts at offset 0 and asks for up to 100 "zh-tw" items with an empty
     * keyword.
     */
    class Param: Serializable {
        var start = 0
        var lang = "zh-tw"
        var keyword = ""
        var limit = 100
    }
}
