/*
 * Loads an area's tour points from the local SQLite database and a point's detail from the server,
 * as TouristModel objects. Each query runs raw SQL on the shared database handle, then passes the
 * cursor to a private mapping method that reads every row into a model and closes the cursor.
 * getPointDetail is asynchronous and answers through its callback, with null for any failure or
 * empty body.
 */
package com.melvitix.fusing.module.tourist.scenicArea.repo

import android.database.Cursor
import com.melvitix.fusing.model.BaseResponse
import com.melvitix.fusing.module.find.scenic.repo.ScenicRepository
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getDouble
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes its database handle and API client from DatabaseUtil and RequestApiClient when the
 * instance is built.
 */
class TouristPointRepository @Inject constructor(): ITouristPoint{
    private val db = DatabaseUtil.dataBase
    private val api = RequestApiClient.getApiClient().create(TouristPointApi::class.java)

    override fun getPoints(lang: String, id:Int): List<TouristModel.Point> {
        val ret = ArrayList<TouristModel.Point>()
        // Picks navigation points with status 1 for the scenic spots in the area; group by gps_id
        // keeps one row per GPS point, and lang is matched with LIKE, so it acts as a pattern.
        val sqlStr = "select NavAreas_Scenic_Navigation.* from NavAreas_Scenic left join NavAreas_Scenic_Navigation on NavAreas_Scenic.scenic_id = NavAreas_Scenic_Navigation.scenic_id where NavAreas_Scenic_Navigation.status = 1 AND NavAreas_Scenic.area_id = $id AND NavAreas_Scenic_Navigation.lang like ? group by gps_id"
        val c = db.rawQuery(sqlStr, arrayOf(lang))
        ret.addAll(pointModelMapping(c, lang))

        // Beacons of the same area are added after the scenic points, so scenic points always come
        // first in the list.
        val sqlStr2 = "select * from Beacon where status = 1 AND lang like ? AND area_id = $id"
        val c2= db.rawQuery(sqlStr2, arrayOf(lang))
        ret.addAll(beaconModelMapping(c2))

        return ret
    }

    override fun getPoint(lang:String, pointId:Int): TouristModel.Point? {
        // Filters on gps_id alone, with no status or language filter; lang only sets the language
        // of the scenic name, and null comes back when no row matches.
        val sqlStr = "select * from NavAreas_Scenic_Navigation where gps_id = $pointId"
        val c = db.rawQuery(sqlStr,null)
        return pointModelMapping(c, lang).firstOrNull()
    }

    override fun getPointDetail(lang: String, id: Int, callback: (pointDetail: TouristModel.PointDetail?) -> Unit) {
        api.getPointDetail(lang, id).enqueue(object: Callback<BaseResponse<JsonObject>>{
            override fun onResponse(call: Call<BaseResponse<JsonObject>>, response: Response<BaseResponse<JsonObject>>) {
                // A null body or null data leads to callback(null); the let block returns Unit
                // after calling back, so the elvis branch does not run a second time.
                response.body()?.data?.let {data ->
                    val gson = GsonBuilder().setExclusionStrategies(PointDetailExclStrat()).create()
                    // PointDetailExclStrat stops Gson from binding the images fields, because each
                    // image arrives as an object rather than a string.
                    val result = gson.fromJson<TouristModel.PointDetail>(data, object: TypeToken<TouristModel.PointDetail>() {}.type)
                    val imgList = ArrayList<String>()
                    // Each image entry gives its "value" string, in order:
                    // [{"value":"a.jpg"},{"value":"b.jpg"}] becomes ["a.jpg","b.jpg"].
                    data.getAsJsonArray("images")?.forEach{
                        imgList.add(it.asJsonObject["value"].asString)
                    }
                    result.images = imgList
                    callback(result)
                }?: callback(null)
            }

            // Request errors also give null, the same as an empty response.
            override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
                callback.invoke(null)
            }
        })
    }

    override fun getAllNavPoints(lang: String):List<TouristModel.NavPoint> {
        val sqlStr = "Select * from NavPoint where status = 1 AND lang like ?"
        val c = db.rawQuery(sqlStr, arrayOf(lang))
        return navPointModelMapping(c, lang)
    }

    /**
     * Walks count rows from the first; an empty cursor gives an empty list, and the cursor is
     * closed in both cases.
     */
    private fun pointModelMapping(c: Cursor, lang:String):List<TouristModel.Point> {
        val ret = ArrayList<TouristModel.Point>()
        if (c.count != 0) {
            c.moveToFirst()
            for (i in 0 until c.count) {
                ret.add(
                    TouristModel.Point().apply {
                        name = c.getString("name")
                        latitude = c.getDouble("latitude")
                        longitude = c.getDouble("longitude")
                        contentId = c.getInt("content_id")
                        // Queries ScenicRepository once per row, falling back to an empty string
                        // when no scenic spot is found.
                        scenicName = ScenicRepository().get(c.getInt("scenic_id"), lang)?.name ?: ""
                        templateId = c.getInt("template_id")
                        // True only when the stored value is exactly 1.
                        isDone = c.getInt("isDone") == 1
                    })
                c.moveToNext()
            }
        }
        c.close()
        return ret
    }

    /**
     * Maps Beacon rows onto Point using the title and coordinate columns; scenicName keeps its
     * default.
     */
    private fun beaconModelMapping(c:Cursor, lang:String? = null):List<TouristModel.Point>{
        val ret = ArrayList<TouristModel.Point>()
        if (c.count != 0) {
            c.moveToFirst()
            for (i in 0 until c.count) {
                val p = TouristModel.Point().apply {
                    name = c.getString("title")
                    latitude = c.getDouble("coordinate_nlat")
                    longitude = c.getDouble("coordinate_elong")
                    contentId = c.getInt("content_id")
                    templateId = c.getInt("template_id")
                    isDone = c.getInt("isDone")==1
                }
                ret.add(p)
                c.moveToNext()
            }
        }
        c.close()
        return ret
    }

    /**
     * Copies every NavPoint column; is_beacon and isDone are true only for a stored 1.
     */
    private fun navPointModelMapping(c:Cursor, lang:String? = null):List<TouristModel.NavPoint>{
        val ret = ArrayList<TouristModel.NavPoint>()
        if (c.count != 0) {
            c.moveToFirst()
            for (i in 0 until c.count) {
                val p = TouristModel.NavPoint().apply {
                    gps_id = c.getInt("gps_id")
                    content_id = c.getInt("content_id")
                    name = c.getString("name")
                    description = c.getString("description")
                    coordinate_nlat = c.getDouble("coordinate_nlat")
                    coordinate_elong = c.getDouble("coordinate_elong")
                    status = c.getInt("status")
                    trigger_interval = c.getInt("trigger_interval")
                    trigger_radius = c.getInt("trigger_radius")
                    trigger_exp = c.getInt("trigger_exp")
                    type = c.getInt("type")
                    is_beacon = c.getInt("is_beacon") == 1
                    identifier = c.getString("identifier")
                    isDone = c.getInt("isDone") == 1
                }
                ret.add(p)
                c.moveToNext()
            }
        }
        c.close()
        return ret
    }

    // Skips the "images" fields; they are read separately from the raw JSON.
    class PointDetailExclStrat : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            return false
        }

        /**
         * Matches by substring, so any field whose name contains "images" is skipped; null
         * attributes are kept.
         */
        override fun shouldSkipField(f: FieldAttributes?): Boolean {
            return f?.name?.contains("images")?:false
        }
    }
}
