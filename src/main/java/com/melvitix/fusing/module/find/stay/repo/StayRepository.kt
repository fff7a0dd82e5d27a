/*
 * Loads accommodation records from the local SQLite database and serves them through IStay. Every
 * lookup goes through getDataSet. It builds a WHERE clause with bound arguments and left-joins
 * favorites, so each record carries its favorite id. It then passes the cursor to modelMapping,
 * which turns each row into a StayModel. getAll runs the mapped list through sortAndFilter, which
 * orders by hits, name or distance and can cut by radius; the database handle is taken once and
 * shared by all queries.
 */
package com.melvitix.fusing.module.find.stay.repo

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import com.melvitix.fusing.enumeration.SortType
import com.melvitix.fusing.model.GoogleOpeningModel
import com.melvitix.fusing.module.find.stay.model.StayModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.getDistance
import com.melvitix.fusing.util.getDouble
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString
import javax.inject.Inject

class StayRepository @Inject constructor() : IStay {

    /**
     * Fetched once when the repository is built, and every query in this class reuses it.
     */
    private val db: SQLiteDatabase = DatabaseUtil.getDataBase()

    /**
     * Uses the general query with only an id filter, so a record whose language or status does not
     * match yields null. If several rows match, the first one wins.
     */
    override fun get(dataId: Int, lang: String): StayModel? {
        val dataSet = getDataSet(language = lang, id = dataId)
        return if (dataSet.isNotEmpty()) {
            dataSet[0]
        } else {
            null
        }
    }

    /**
     * 回傳固定幾筆住宿資料（依資料主鍵），找不到的略過
     */
    override fun getFlowerStay(lang: String): List<StayModel> {
        val flowerStays: MutableList<StayModel> = mutableListOf()

        // Ids are looked up one by one in this order, so the result keeps this order, minus any id
        // with no record in the requested language.
        for (id in arrayListOf(79, 1897, 2989, 1478)) {
            val stay = get(id, lang)
            if (stay != null)
                flowerStays.add(stay)
        }

        return flowerStays
    }

    /**
     * Filtering by language, town, category and keyword happens in SQL. Sorting and the radius cut
     * happen in memory afterwards.
     */
    override fun getAll(param: StayModel.Param): List<StayModel> =
        getDataSet(language = param.language,
            town = param.town,
            categories = param.category,
            keyword = param.keyword).let {
            sortAndFilter(param.sortType,
                param.distanceRadius,
                param.location,
                it)
        }

    private fun sortAndFilter(
        sortType: SortType,
        distanceRadius: Int,
        location: Location?,
        stays: List<StayModel>,
    ): List<StayModel> {
        // HITS puts the highest hit count first, and TITLE sorts by the natural string order of
        // name.
        return when (sortType) {
            SortType.HITS -> {
                stays.sortedByDescending { it.hits }
            }
            SortType.TITLE -> {
                stays.sortedBy { it.name }
            }
            SortType.DISTANCE -> {
                // When no location is given, a distance sort falls back to the same ordering as
                // HITS.
                if (location != null) {
                    val geoLatitude = location.latitude
                    val geoLongitude = location.longitude

                    stays.filter {
                        !(it.latitude == "" || it.longitude == "")
                    }.sortedBy { stay ->
                        getDistance(geoLatitude,
                            geoLongitude,
                            stay.latitude.toDouble(),
                            stay.longitude.toDouble())
                    }.let { stays ->
                        if (distanceRadius != 0) {
                            // A radius of 0 means no limit. Otherwise only stays strictly closer
                            // than distanceRadius, in whatever units getDistance returns, are
                            // kept. The sort order carries through the filter.
                            stays.filter {
                                getDistance(location.latitude,
                                    location.longitude,
                                    it.latitude.toDouble(),
                                    it.longitude.toDouble()) < distanceRadius
                            }
                        } else {
                            stays
                        }
                    }
                } else {
                    stays.sortedByDescending { it.hits }
                }
            }
        }
    }

    /**
     * 回傳住宿景點資料
     *
     * @param language 資料語言
     * @param town 搜尋之縣市
     * @param categories 搜尋的種類
     * @param keyword 關鍵字
     * @param id 資料主鍵
     * @return 所有的景點資料，取決於傳進來的參數
     */
    private fun getDataSet(
        language: String = "zh-tw",
        town: String = "",
        categories: String = "",
        keyword: String = "",
        id: Int? = null,
    ): List<StayModel> {
        // whereParam holds clause fragments and selectionArgs holds one value per ? mark. Each
        // block must append its arguments in the same order its fragment places the marks.
        val whereParam: MutableList<String> = mutableListOf()
        val selectionArgs: MutableList<String> = mutableListOf()
        // The status and language fragments are always added, so the clause has at least two parts
        // and language is always the first bound argument.
        whereParam.add("status like '${"1"}' ")
        whereParam.add("language like ? ")
        selectionArgs.add(language)

        if (categories.isNotEmpty()) {
            // Keeps an accommodation if any of its rows in the category link table has one of the
            // listed category ids.
            whereParam.add("EXISTS (Select * from Accommodation_Category where category_id in (${bindList(categories, selectionArgs)}) " +
                    "AND Accommodation_Category.data_id = Accommodation.data_id)")
        }

        if (town.isNotEmpty()) {
            // The town value is treated as a comma-separated list of zipcodes.
            whereParam.add("zipcode in (${bindList(town, selectionArgs)}) ")
        }

        if (keyword.isNotEmpty()) {
            // Two placeholders take the same pattern, so the keyword may match either name or
            // intro. That is why the pattern is added twice.
            whereParam.add("((Accommodation.name like ?) OR " +
                    "(Accommodation.intro like ?)) ")
            selectionArgs.add("%%${keyword}%%")
            selectionArgs.add("%%${keyword}%%")
        }

        if (id != null) {
            whereParam.add("Accommodation.data_id = $id ")
        }

        // Example: with only the two fixed fragments, this builds " where status like '1'  AND
        // language like ?  AND ". Cutting the last five characters removes the trailing " AND ".
        var searchSql = " where "
        whereParam.forEach {
            searchSql += "${it} AND "
        }
        searchSql = searchSql.substring(0, searchSql.length - 5)

        // The LEFT JOIN keeps stays that have no favorite. The extra table_name condition stops
        // favorites from other tables attaching to a stay with the same data_id.
        val cursor = db.rawQuery("SELECT Accommodation.*, Favorites.id as favoriteID from Accommodation " +
                "LEFT JOIN Favorites on Favorites.data_id = Accommodation.data_id " +
                "AND Favorites.table_name like 'Stay'${searchSql}", selectionArgs.toTypedArray())
        return modelMapping(cursor)
    }

    /**
     * 將以逗號分隔的值加入查詢參數，並回傳對應的佔位符
     */
    private fun bindList(values: String, selectionArgs: MutableList<String>): String {
        // Example: "'100', 200," splits into "'100'", " 200" and "", which become "100" and "200".
        // Both are appended to selectionArgs and the method returns "?,?".
        val items = values.split(",")
            .map { it.trim().removeSurrounding("'") }
            .filter { it.isNotEmpty() }
        selectionArgs.addAll(items)
        return items.joinToString(",") { "?" }
    }

    /**
     * 將從sql撈出來的資料轉成物件
     */
    private fun modelMapping(cursor: Cursor): List<StayModel> {
        val stays: MutableList<StayModel> = mutableListOf()

        // The cursor is moved to the first row, then advanced once per pass, so the loop reads
        // exactly count rows in query order.
        if (cursor.count != 0) {
            cursor.moveToFirst()

            for (index: Int in 0 until cursor.count) {
                val stay = StayModel()
                stay.dataId = cursor.getInt("data_id")
                stay.status = cursor.getString("status")
                stay.language = cursor.getString("language")
                stay.name = cursor.getString("name")
                stay.latitude = cursor.getString("latitude")
                stay.longitude = cursor.getString("longitude")
                // Strips "&nbsp;" entities from the intro text.
                stay.intro = cursor.getString("intro").replace("&nbsp;", "")
                stay.openTime = cursor.getString("open_time")
                stay.tel = cursor.getString("tel")
                stay.telSecond = cursor.getString("tel_second")
                stay.fax = cursor.getString("fax")
                stay.faxSecond = cursor.getString("fax_second")
                stay.email = cursor.getString("email")
                stay.emailSecond = cursor.getString("email_second")
                stay.charge = cursor.getString("charge")
                stay.minRate = cursor.getString("min_rate")
                stay.maxRate = cursor.getString("max_rate")
                stay.county = cursor.getString("county")
                stay.town = cursor.getString("town")
                stay.address = cursor.getString("address")
                stay.zipcode = cursor.getString("zipcode")
                stay.ticket = cursor.getString("ticket")
                stay.remind = cursor.getString("remind")
                stay.driving = cursor.getString("driving")
                stay.transport = cursor.getString("transport")
                stay.trafficOther = cursor.getString("traffic_other")
                stay.parking = cursor.getString("parking")
                stay.officialSite = cursor.getString("official_site")
                stay.facebook = cursor.getString("facebook")
                stay.googlePlus = cursor.getString("google_plus")
                stay.twitter = cursor.getString("twitter")
                stay.blog = cursor.getString("blog")
                stay.dateModified = cursor.getString("date_modified")
                stay.hits = cursor.getInt("hits")
                stay.film = cursor.getString("film")
                stay.favoriteID = cursor.getInt("favoriteID")
                // The opening-hours column is stored as text and is turned into a model by
                // GoogleOpeningModel.parser.
                stay.googleOpening = GoogleOpeningModel.parser(cursor.getString(
                    "google_opening"
                ))
                stay.bookingUrl = cursor.getString("booking_url")
                stay.googleRating = cursor.getDouble("google_rating")
                stays.add(stay)
                cursor.moveToNext()
            }
        }

        // The cursor is closed after mapping, including when it returned no rows.
        cursor.close()

        return stays
    }

}
