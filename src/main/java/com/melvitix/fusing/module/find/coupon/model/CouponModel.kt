/*
 * Holds one coupon record as Gson parses it from JSON, with @SerializedName mapping snake_case
 * keys onto camelCase fields. The nested Param class carries the language, keyword and limit that
 * go with a query. Both classes are Serializable, so they can be written with Java serialization.
 */
package com.melvitix.fusing.module.find.coupon.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CouponModel : Serializable {

    /**
     * Read from the JSON key news_id; stays 0 when the key is absent.
     */
    @SerializedName("news_id")
    var id: Int = 0

    /**
     * Unlike the String fields, this defaults to null, so callers must handle a missing images
     * key.
     */
    var images: List<String>? = null

    /**
     * 限量
     */
    @SerializedName("is_limit")
    var isLimit: Boolean = false

    /**
     * 是/否為市府優惠
     */
    @SerializedName("is_gov")
    var is_gov: Boolean = false

    /**
     * When the coordinates are absent, both stay 0.0.
     */
    var latitude: Double = 0.0

    var longitude: Double = 0.0

    @SerializedName("shop_id")
    var shopId: Int = 0

    var lang: String = ""

    /** 標題 */
    var title: String = ""

    /** 副標題  */
    var subtitle: String = ""

    /** 摘要  */
    var summary: String = ""

    var restrication: String = ""

    /** 日期起  */
    @SerializedName("date_begin")
    var dateBegin: String = ""

    /** 日期迄  */
    @SerializedName("date_end")
    var dateEnd: String = ""

    /** 發布日期  */
    @SerializedName("date_posted")
    var datePosted: String = ""

    /** 封面照片 */
    @SerializedName("images_cover")
    var imagesCover: String = ""

    /** 商家名稱  */
    @SerializedName("shop_name")
    var shopName: String = ""

    /** 營業時間  */
    @SerializedName("open_time")
    var openTime: String = ""

    /**  官網  */
    @SerializedName("official_site")
    var officialSite: String = ""

    /** 臉書  */
    var facebook: String = ""

    /** google+  */
    @SerializedName("google_plus")
    var googlePlus: String = ""

    /** 推特  */
    var twitter: String = ""

    /** 部落格  */
    var blog: String = ""

    /** 電話  */
    var tel: String = ""

    /** 電話  */
    @SerializedName("tel_second")
    var telSecond: String = ""

    /** zipcode  */
    @SerializedName("addr_zipcode")
    var zipcode: String = ""

    /** county  */
    @SerializedName("addr_county")
    var county: String = ""

    /** district  */
    @SerializedName("addr_district")
    var district: String = ""

    /** address  */
    @SerializedName("addr")
    var address: String = ""

    var hits: Int = 0

    var distance: Int = 0

    /**
     * A new Param asks for zh-tw text, no keyword filter and at most 100 results.
     */
    class Param : Serializable {
        var lang: String = "zh-tw"
        var keyword: String = ""
        var limit: Int = 100
    }


}
