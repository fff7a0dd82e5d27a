/*
 * Holds one lodging record as plain mutable fields, and in Param the criteria for a lodging
 * search. Both are Serializable so they can travel as intent extras, as StayMap does with its
 * "model" extra. Text fields start as empty strings rather than null, so a record with missing
 * data reads as blank text instead of failing on null.
 */
package com.melvitix.fusing.module.find.stay.model

import android.location.Location
import com.melvitix.fusing.enumeration.SortType
import com.melvitix.fusing.model.GoogleOpeningModel
import java.io.Serializable

class StayModel : Serializable {
    var status : String = ""                    // 狀態
    /**
     * Starts at 0, so a record that was never filled in has id 0.
     */
    var dataId : Int = 0                       // 主鍵
    var language : String = ""                  // 語系
    var name : String = ""                      // 商家名稱
    /**
     * Coordinates are kept as text, so they must be parsed into numbers before any map or distance
     * use.
     */
    var latitude : String = ""                  // 緯度
    var longitude : String = ""                 // 經度
    var intro : String = ""                     // 簡介
    var openTime : String = ""                  // 開放時間
    var tel : String = ""                       // 電話
    var telSecond : String = ""                 // 電話第2組
    var fax : String = ""                       // 傳真
    var faxSecond : String = ""                 // 傳真第2組
    var email : String = ""                     // 電子信箱
    var emailSecond : String = ""               // 電子信箱第2組
    var charge : String = ""                    // 收費資訊
    var minRate : String = ""                   // 最低費率說明
    var maxRate : String = ""                   // 最高費率說明
    var county : String = ""                    // 縣市
    var town : String = ""                      // 城鎮
    var address : String = ""                   // 地址
    var zipcode : String = ""                   // 郵遞區號
    var ticket : String = ""                    // 門票資訊
    var remind : String = ""                    // 提醒
    var driving : String = ""                   // 開車
    var transport : String = ""                 // 大眾運輸工具
    var trafficOther : String = ""              // 其他交通方式
    var parking : String = ""                   // 停車資訊
    var officialSite : String = ""              // 官方網站
    var facebook : String = ""                  // 臉書
    var googlePlus : String = ""                // Google +
    var twitter : String = ""                   // 推特
    var blog : String = ""                      // 部落格
    var film : String = ""                      // 影音網址
    var bookingUrl : String = ""                // 線上訂房
    var dateModified : String = ""              // 最後修改時間
    /**
     * Null rather than an empty list when there is no opening data, so readers must check for
     * null.
     */
    var googleOpening : List<GoogleOpeningModel>? = null// 開放時間文字敘述
    /**
     * A record with no rating keeps 0.0.
     */
    var googleRating : Double = 0.0             // Google 評分
    var favoriteID : Int = 0                   // 我的最愛id
    var hits : Int = 0                          // 觀看人數

    class Param : Serializable {
        var location: Location? = null
        var town : String = ""
        var category : String = ""
        var keyword : String = ""
        /**
         * Searches default to Traditional Chinese content unless the caller sets another language.
         */
        var language : String = "zh-tw"
        /**
         * The radius stays 0 until the caller sets one, and results are ordered by distance by
         * default.
         */
        var distanceRadius : Int = 0
        var sortType = SortType.DISTANCE
    }
}
