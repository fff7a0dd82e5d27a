/*
 * Reads scenic spots from a local SQLite database and fetches a top-ten list from a remote API.
 * The lookup methods each build a raw SQL query with the display language bound as a parameter.
 * Every cursor then goes through modelMapping, which turns each row into a ScenicModel and closes
 * the cursor. getAll passes the query through the private getDataSet overloads, which sort the
 * rows in memory afterwards and can filter by radius. getTop10 is asynchronous, and its data
 * arrives only through the callback.
 */
package com.melvitix.fusing.module.find.scenic.repo

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.melvitix.fusing.enumeration.SortType
import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.model.GoogleOpeningModel
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.home.index.model.ScenicTopModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getDistance
import com.melvitix.fusing.util.getDouble
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScenicRepository @Inject constructor() : IScenic {

    /**
     * The handle is obtained once, when the repository is constructed, and every query method
     * shares it.
     */
    private var db: SQLiteDatabase = DatabaseUtil.getDataBase()
    private val api = RequestApiClient.getApiClient().create(ScenicApi::class.java)

    /**
     * Only the status, language and id filters apply here, because the other filters default to
     * empty. The result is the first matching row, or null if the id does not exist in that
     * language.
     */
    override fun get(dataId: Int, lang: String) = getDataSet(language = lang, id = dataId).getOrNull(0)
    override fun getAll(param: ScenicModel.Param): List<ScenicModel> = getDataSet(param)
    override fun getTop10(lang: String, callback: (dataSet: List<ScenicTopModel>?) -> Unit) {
        api.getScenicTop10(lang).enqueue(object : Callback<BaseListResponse<ScenicTopModel>> {
            override fun onFailure(call: Call<BaseListResponse<ScenicTopModel>>, t: Throwable) {
                callback(null)
            }
            override fun onResponse(call: Call<BaseListResponse<ScenicTopModel>>, response: Response<BaseListResponse<ScenicTopModel>>) {
                // The callback runs only when the response has a body with non-null data. On a
                // network failure it is called with null, and on an empty body it is never called.
                response.body()?.data?.let(callback)
            }
        })
    }
    override fun getNear(lang: String, latitude: Double, longitude: Double): List<ScenicModel> {
        // Rows are ranked by the sum of the absolute latitude and longitude differences, not by
        // true distance. For example, a spot 0.01 away in latitude and 0.02 away in longitude
        // scores 0.03. Only the 30 lowest scores are returned.
        val cursor = db.rawQuery("select * from Scenic where status like '1' AND language like ? ORDER BY ABS(latitude - $latitude) + ABS(longitude - $longitude) ASC LIMIT 30;", arrayOf(lang))
        return modelMapping(cursor)
    }
    override fun getGuideScenic(lang: String, id: Int): List<ScenicModel> {
        // The WHERE condition on area_id drops unmatched rows, so the join keeps only scenics
        // linked to the area. The group by collapses a scenic linked more than once into a single
        // row.
        val cursor = db.rawQuery("select Scenic.* from Scenic left join NavAreas_Scenic on NavAreas_Scenic.scenic_id = Scenic.data_id where NavAreas_Scenic.area_id = $id AND Scenic.language like ? group by Scenic.data_id;", arrayOf(lang))
        return modelMapping(cursor)
    }
    /**
     * The ids are looked up one by one, and the results keep the listed order. Ids with no row in
     * the given language are dropped.
     */
    override fun getFlowerScenic(lang: String): List<ScenicModel> = listOf(50,1185,1420,1636,1012,974,1582,1017,63,57).mapNotNull { get(it, lang) }

    private fun getDataSet(
        language: String = "zh-tw",
        town: String = "",
        category: String = "",
        keyword: String = "",
        id: Int? = null): List<ScenicModel> {
        // The leading and trailing spaces let the string be joined directly after the table name
        // in the final query.
        var whereStatement = " where "
        // Bound in the same order as the "?" placeholders below
        val selectionArgs = arrayListOf<String>()
        val params = arrayListOf<String>().apply {
            // Status and language are always added, so the list is never empty and the trimming
            // below always has a trailing " AND " to remove.
            add("status like '1' ")
            add("language like ? ")
            selectionArgs.add(language)
            if (category.isNotEmpty())
                add("EXISTS (Select * from Scenic_Category where category_id in ($category) AND Scenic_Category.data_id = Scenic.data_id)")
            if (town.isNotEmpty())
                add("zipcode in ($town) ")
            if (keyword.isNotEmpty()) {
                add("((Scenic.name like ?) OR (Scenic.intro like ?)) ")
                // The keyword is wrapped in wildcards, so it matches anywhere in the name or
                // intro. It is added twice because the clause has two placeholders.
                selectionArgs.add("%%$keyword%%")
                selectionArgs.add("%%$keyword%%")
            }
            id?.let { add("Scenic.data_id = $id ") }
        }
        for (param in params) whereStatement += "$param AND "
        // Drop the trailing " AND "
        whereStatement = whereStatement.substring(0, whereStatement.length - 5)
        // The Favorites condition sits in the ON clause, so scenics with no favorite row are still
        // returned.
        val cursor: Cursor = db.rawQuery("SELECT Scenic.*, Favorites.id as favoriteID from Scenic LEFT JOIN Favorites on Favorites.data_id = Scenic.data_id AND Favorites.table_name like 'Scenic'$whereStatement", selectionArgs.toTypedArray())
        return modelMapping(cursor)
    }
    /**
     * The id is not passed to the query. When sorting by distance without a location, the query
     * order is returned unchanged.
     */
    private fun getDataSet(param: ScenicModel.Param) = getDataSet(param.language, param.town, param.category, param.keyword).run {
        when (param.sortType) {
            SortType.TITLE -> sortedBy { it.name }
            SortType.HITS -> sortedByDescending { it.hits }
            SortType.DISTANCE -> {
                param.location?.let { loc ->
                    var tempData = filter { (it.latitude.isNotEmpty() && it.longitude.isNotEmpty()) }
                    // A radius of 0 turns off the radius filter, so every row with coordinates is
                    // kept and sorted by distance.
                    if (param.distanceRadius != 0) {
                        tempData = tempData.filter { getDistance(
                            loc.latitude, loc.longitude,
                            it.latitude.toDouble(), it.longitude.toDouble()
                        ) < param.distanceRadius }
                    }
                    tempData.sortedBy { getDistance(
                        loc.latitude, loc.longitude,
                        it.latitude.toDouble(), it.longitude.toDouble()
                    ) }
                } ?: this
            }
        }
    }
    private fun modelMapping(cursor: Cursor): List<ScenicModel> {
        val dataSet = arrayListOf<ScenicModel>()
        // An empty cursor is skipped without moving, and an empty list is returned.
        if (cursor.count != 0) {
            cursor.moveToFirst()
            for (i in 0 until cursor.count) {
                dataSet.add(
                    ScenicModel().apply {
                        dataId = cursor.getInt("data_id")
                        status = cursor.getString("status")
                        language = cursor.getString("language")
                        name = cursor.getString("name")
                        openStatus = cursor.getString("open_status")
                        latitude = cursor.getString("latitude")
                        longitude = cursor.getString("longitude")
                        intro = cursor.getString("intro").replace("&nbsp;","")
                        openTime = cursor.getString("open_time")
                        tel = cursor.getString("tel")
                        fax = cursor.getString("fax")
                        email = cursor.getString("email")
                        management = cursor.getString("management")
                        contact = cursor.getString("contact")
                        months = cursor.getString("months")
                        ticket = cursor.getString("ticket")
                        officialSite = cursor.getString("official_site")
                        remind = cursor.getString("remind")
                        driving = cursor.getString("driving")
                        transport = cursor.getString("transport")
                        trafficOther = cursor.getString("traffic_other")
                        parking = cursor.getString("parking")
                        county = cursor.getString("county")
                        town = cursor.getString("town")
                        address = cursor.getString("address")
                        zipcode = cursor.getString("zipcode")
                        dateModified = cursor.getString("date_modified")
                        hits = cursor.getInt("hits")
                        film = cursor.getString("film")
                        googleRating = cursor.getDouble("google_rating")
                        favoriteID = cursor.getInt("favoriteID")
                        googleOpening = GoogleOpeningModel.parser(cursor.getString("google_opening"))
                        // A pipe-separated value becomes a list, for example "a|b" becomes [a, b].
                        // An empty string becomes null instead of an empty list.
                        raids = cursor.getString("raids").run { if (isNotEmpty()) split("|") else null }
                    }
                )
                cursor.moveToNext()
            }
        }
        // The cursor is always closed here, so callers must not read it after mapping.
        cursor.close()
        return dataSet
    }
}
