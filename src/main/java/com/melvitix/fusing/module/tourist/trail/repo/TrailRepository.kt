/*
 * Reads sport-trail data from the SQLite database obtained once at construction. getList builds a
 * SportTrail query filtered by language and status, optionally narrowed by a name substring, and
 * passes the cursor to modelMapping, which turns each row into a TrailModel. The three relation
 * lookups each select the rows of a link table whose data_id matches the trail id and collect one
 * integer column into a list. When no rows match, every method returns an empty list rather than
 * null.
 */
package com.melvitix.fusing.module.tourist.trail.repo

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.melvitix.fusing.module.tourist.trail.model.TrailModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.getDouble
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString

import javax.inject.Inject

class TrailRepository : ITrail {

    /**
     * Assigned once in the constructor, so every query shares this one database handle.
     */
    private val db: SQLiteDatabase
    /**
     * An injectable constructor lets Dagger build this class for the ITrail binding in
     * TrailModule.
     */
    @Inject
    constructor() {
        this.db = DatabaseUtil.getDataBase()
    }

    override fun getList(lang: String, keyword: String): List<TrailModel> {
        // Language is compared with LIKE, so a lang value containing % or _ acts as a pattern.
        // Only rows with status 1 are returned.
        var sql = "select * from SportTrail where language like ? AND status = 1"
        // The order of the arguments must match the order of the ? placeholders: lang first, then
        // the keyword if there is one.
        val args = mutableListOf(lang)
        // An empty keyword adds no name filter, so every trail in the language is returned.
        if (keyword.length > 0) {
            sql += " AND name like ?"
            // For example, the keyword "lake" becomes "%lake%", which matches any name that
            // contains lake.
            args.add("%$keyword%")
        }
        val cursor = db.rawQuery(sql, args.toTypedArray())
        return cursor.use { modelMapping(it) }
    }

    override fun getTowns(id: Int): List<Int> {
        // Because id is an Int, the interpolated text is always a plain number, so no bind
        // arguments are needed.
        val sql = "select * from SportTrail_Zipcode where data_id = $id"
        val cursor = db.rawQuery(sql, null)
        val result: MutableList<Int> = mutableListOf()
        // The count check skips moveToFirst on an empty cursor, and the empty list is returned.
        if (cursor.count != 0) {
            cursor.moveToFirst()
            // The loop runs once per row and advances after each read. With three rows, the three
            // zipcodes come back in cursor order.
            for (x in 0 until cursor.count) {
                val town: Int = cursor.getInt("zipcode")
                result.add(town)
                cursor.moveToNext()
            }
        }
        // The cursor is closed only after all values have been copied into result.
        cursor.close()
        return result
    }

    override fun getScenicRelation(id: Int): List<Int> {
        val sql = "select * from SportTrail_Scenic where data_id = $id"
        val cursor = db.rawQuery(sql, null)
        val result: MutableList<Int> = mutableListOf()
        if (cursor.count != 0) {
            cursor.moveToFirst()
            for (x in 0 until cursor.count) {
                // The same walk over the rows as getTowns, but it reads the scenic_id column of
                // SportTrail_Scenic.
                val scenicId: Int = cursor.getInt("scenic_id")
                result.add(scenicId)
                cursor.moveToNext()
            }
        }
        cursor.close()
        return result
    }

    override fun getShopRelation(id: Int): List<Int> {
        val sql = "select * from SportTrail_Shop where data_id = $id"
        val cursor = db.rawQuery(sql, null)
        val result: MutableList<Int> = mutableListOf()
        if (cursor.count != 0) {
            cursor.moveToFirst()
            for (x in 0 until cursor.count) {
                // The same walk again, reading the shop_id column of SportTrail_Shop.
                val shopId: Int = cursor.getInt("shop_id")
                result.add(shopId)
                cursor.moveToNext()
            }
        }
        cursor.close()
        return result
    }

    /**
     * Copies each row into a new TrailModel, keeping cursor order. The caller supplies the cursor
     * positioned before any row.
     */
    private fun modelMapping(cursor: Cursor): List<TrailModel> {
        val result: MutableList<TrailModel> = mutableListOf()
        if (cursor.count != 0) {
            cursor.moveToFirst()
            for (x in 0 until cursor.count) {
                val model = TrailModel()
                // data_id becomes the model's id. This is the value that getTowns,
                // getScenicRelation and getShopRelation take.
                model.id = cursor.getInt("data_id")
                model.language = cursor.getString("language")
                model.type = cursor.getInt("type")
                model.priority = cursor.getInt("priority")
                model.name = cursor.getString("name")
                model.length = cursor.getDouble("length")
                model.minTime = cursor.getDouble("min_time")
                model.maxTime = cursor.getDouble("max_time")
                model.kcal = cursor.getDouble("kcal")
                model.minEle = cursor.getInt("min_ele")
                model.maxEle = cursor.getInt("max_ele")
                model.description = cursor.getString("description")
                model.checklist = cursor.getString("checklist")
                model.condition = cursor.getString("condition")
                model.departureName = cursor.getString("departure_name")
                model.departureAddress = cursor.getString("departure_address")
                model.departureLatitude = cursor.getDouble("departure_latitude")
                model.departureLongitude = cursor.getDouble("departure_longitude")
                model.destinationName = cursor.getString("destination_name")
                model.destinationAddress = cursor.getString("destination_address")
                model.destinationLatitude = cursor.getDouble("destination_latitude")
                model.destinationLongitude = cursor.getDouble("destination_longitude")
                model.gpxFile = cursor.getString("gpx_file")
                model.kmlFile = cursor.getString("kml_file")
                model.swLatitude = cursor.getDouble("sw_latitude")
                model.swLongitude = cursor.getDouble("sw_longitude")
                model.neLatitude = cursor.getDouble("ne_latitude")
                model.neLongitude = cursor.getDouble("ne_longitude")
                model.mapUrl = cursor.getString("map_url")
                model.elevationMapUrl = cursor.getString("elevation_map_url")
                model.level = cursor.getInt("level")
                // The pipe-delimited text becomes a list. For example, "a|b|c" yields three
                // entries.
                model.remind = cursor.getString("remind").split("|")
                model.raids = cursor.getString("raids").split("|")
                result.add(model)
                cursor.moveToNext()
            }
        }
        return result
    }
}
