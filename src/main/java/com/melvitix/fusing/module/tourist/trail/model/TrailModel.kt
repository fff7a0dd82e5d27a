/*
 * Holds one trail's data as a Serializable object of mutable properties, so it can be passed whole
 * between components. Text fields start as empty strings and numbers start at zero, so an unfilled
 * model reads as blank rather than null. Only remind and raids are nullable.
 */
package com.melvitix.fusing.module.tourist.trail.model

import java.io.Serializable

/**
 * Java serialization needs every field to be serializable, so the List properties rely on their
 * runtime list type supporting it.
 */
class TrailModel: Serializable {
    // 路线 id
    var id: Int = 0
    // 语言
    var language: String = ""
    // 名稱
    var name: String = ""
    // 描述
    var description: String = ""
    // 清單
    var checklist: String = ""
    // 状况
    var condition: String = ""
    // 記得
    var remind: List<String>? = null
    /**
     * Like remind, this defaults to null, so readers must treat a missing list apart from an empty
     * one.
     */
    var raids: List<String>? = null
    // 出發地名稱
    var departureName: String = ""
    // 出發地點地址
    var departureAddress: String = ""
    // 目的地名稱
    var destinationName: String = ""
    // 目的地點地址
    var destinationAddress: String = ""
    // 步道長度
    var length: Double = 0.0
    // 最低海拔
    var minEle: Int = 0
    // 最高海拔
    var maxEle: Int = 0
    /**
     * Defaults to 0.0, so an unset value cannot be told apart from a real zero.
     */
    var kcal: Double = 0.0
    // 最少花費時間
    var minTime: Double = 0.0
    // 最多花費時間
    var maxTime: Double = 0.0
    // 出發座標 Latitude
    var departureLatitude: Double = 0.0
    // 出發座標 Longitude
    var departureLongitude: Double = 0.0
    // 目的地座標 Latitude
    var destinationLatitude: Double = 0.0
    // 目的地座標 Longitude
    var destinationLongitude: Double = 0.0
    // 路线地图東北坐标
    var neLatitude: Double = 0.0
    // 路线地图東北坐标
    var neLongitude: Double = 0.0
    // 路线地图西南坐标
    var swLatitude: Double = 0.0
    // 路线地图西南坐标
    var swLongitude: Double = 0.0
    // 等级
    var level: Int = 0
    // 类型
    var type: Int = 0
    // 状态
    var status: Int = 0
    // 優先級
    var priority: Int = 0
    // GPX 檔案
    var gpxFile: String = ""
    // KML 檔案
    var kmlFile: String = ""
    // 路线地图
    var mapUrl: String = ""
    // 路线海拔地图
    var elevationMapUrl: String = ""
}
