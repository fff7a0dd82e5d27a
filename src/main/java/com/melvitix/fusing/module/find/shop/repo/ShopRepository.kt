/*
 * Reads shops from the local SQLite database and maps cursor rows into ShopModel objects. get and
 * getAll build a filtered query in getDataSet, which also left-joins Favorites. getNear runs its
 * own query, and every query result passes through modelMapping, which closes the cursor. getAll
 * then sorts and radius-filters in memory with sortAndFilter, and getFlowerShop calls get once per
 * fixed id. All methods share one database handle, taken from DatabaseUtil when the instance is
 * created.
 */
package com.melvitix.fusing.module.find.shop.repo

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.Location

import com.melvitix.fusing.enumeration.SortType
import com.melvitix.fusing.model.GoogleOpeningModel
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.getDistance
import com.melvitix.fusing.util.getDouble
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString

import javax.inject.Inject

/**
 * Shop 的資料操作層
 */
class ShopRepository @Inject constructor(
):IShop {

    /**
     * Fetched once at construction and reused by every query; no method here closes it.
     */
    private val db: SQLiteDatabase = DatabaseUtil.getDataBase()

    override fun get(dataId: Int, lang: String): ShopModel? {
        // Reuses the full filter query with only language and id set, so an unknown id or a shop
        // whose status is not '1' yields null.
        return getDataSet(language = lang,id =  dataId).firstOrNull()
    }

    override fun getAll(
        param: ShopModel.Param
    ): List<ShopModel> {
        // Category, town and keyword narrow the rows in SQL; sorting and the distance radius are
        // applied afterwards in memory, because only sortAndFilter receives the caller's location.
        return this.getDataSet(
            language = param.language,
            town = param.town,
            category = param.category,
            keyword = param.keyword,
        ).run {
            sortAndFilter(param.sortType, param.distanceRadius, param.location, this)
        }
    }

    override fun getNear(lang: String,latitude: Double,longitude: Double): List<ShopModel> {
        // Ranks rows by the sum of absolute latitude and longitude differences, a rough distance
        // computed inside SQL, and keeps the 30 smallest; the coordinates are inlined as text
        // while language is bound as an argument.
        val queryString = "select * from Shop " +
                "where status like '1' " +
                "AND language like ? "+
                "ORDER BY ABS(latitude - $latitude) + ABS(longitude - $longitude) ASC "+
                "LIMIT 30;"
        // modelMapping reads every row and closes the cursor before returning.
        db.rawQuery(queryString, arrayOf(lang)).run {
            return modelMapping(this)
        }
    }

    override fun getFlowerShop(lang: String): List<ShopModel> {
        // Results follow this id order, for the requested language.
        val dataIds = arrayListOf(3113,2034,78,2040,2068,2078,3114)
        val shops = arrayListOf<ShopModel>()
        for (id in dataIds){
            // One query per id; ids with no active row in that language are skipped, so the list
            // can hold fewer than seven shops.
            val shop = get(id,lang)
            if (shop != null) shops.add(shop)
        }
        return shops
    }

    /**
     * 排序和篩選列表
     * @param sortType 排序種類
     * @param distanceRadius 篩選距離半徑
     * @param location 篩選當前位置點
     */
    private fun sortAndFilter(
        sortType: SortType,
        distanceRadius: Int,
        location: Location?,
        list: List<ShopModel>,
    ): List<ShopModel> {
        // HITS puts the most viewed first, TITLE sorts by name ascending, and DISTANCE puts the
        // nearest first when a location is given.
        return when (sortType) {
            // 人氣排序
            SortType.HITS -> list.sortedByDescending { it.hits }
            // 標題排序
            SortType.TITLE -> list.sortedBy { it.name }
            // 附近排序
            SortType.DISTANCE -> {
                if (location != null) {
                    val latitude = location.latitude
                    val longitude = location.longitude
                    // Drops shops whose latitude or longitude is an empty string before their
                    // coordinates are parsed as numbers.
                    val locationListTemp =
                        list.filter { it.latitude != "" && it.longitude != "" }
                    var locationListSortedTemp =
                        locationListTemp.sortedBy {
                            getDistance(
                                latitude, longitude,
                                it.latitude.toDouble(), it.longitude.toDouble()
                            )
                        }

                    // 根據半徑篩選
                    if (distanceRadius != 0) {
                        // Runs only for a nonzero radius, so 0 means no limit. Filtering the
                        // already sorted list keeps the nearest-first order, and only shops
                        // strictly closer than the radius, in getDistance's unit, remain; with
                        // radius 5, a shop at 4.9 stays and one at 5 is dropped.
                        locationListSortedTemp = locationListSortedTemp.filter {
                            getDistance(
                                location.latitude,
                                location.longitude,
                                it.latitude.toDouble(),
                                it.longitude.toDouble()
                            ) < distanceRadius
                        }
                    }
                    return locationListSortedTemp
                }
                // 沒位置點 預設人氣排序
                else {
                    // Without a location, DISTANCE falls back to the same order as HITS.
                    return list.sortedByDescending { it.hits }
                }
            }
        }
    }

    /**
     * @param language 語系, 預設 zh-tw
     * @param category 類別id
     * @param town 行政區id
     * @param keyword 關鍵字
     * @return 商店列表
     */
    private fun getDataSet(
        language: String = "zh-tw",
        town: String = "",
        category: String = "",
        keyword: String = "",
        id: Int? = null
    ): List<ShopModel> {
        // 查詢參數, 順序與條件中的 ? 相同
        val args = mutableListOf(language)
        // These conditions are joined with AND. Each ? appended later must match the next entry
        // added to args, with language always first.
        val conditionList =
            mutableListOf(
                "status like '1' ",
                "language like ? "
            )

        // category filter
        if (category.isNotEmpty())
            // category may be a comma-separated id list. A shop matches if any of its
            // Shop_Category rows has one of those ids, and EXISTS keeps each shop only once even
            // when several rows match.
            conditionList.add("EXISTS (Select * from Shop_Category where category_id in ("+inPlaceholders(category, args)+") AND Shop_Category.data_id = Shop.data_id)")

        // town filter
        if (town.isNotEmpty())
            // Town ids are compared with zipcode; their values are bound after any category
            // values, matching the order of the placeholders.
            conditionList.add("zipcode in (" + inPlaceholders(town, args) + ") ")

        // keyword filter
        if(keyword.isNotEmpty()) {
            // Both placeholders get the same pattern, so the keyword matches anywhere in either
            // name or intro.
            conditionList.add("((Shop.name like ?) OR (Shop.intro like ?)) ")
            args.add("%%$keyword%%")
            args.add("%%$keyword%%")
        }

        // id filter
        if (id != null)
            // The id is an Int and is inlined into the text instead of being bound.
            conditionList.add("Shop.data_id = $id ")
        var whereQuery = " where "
        // 把where條件轉成string
        for (condition in conditionList)
            // Every condition gets a trailing " AND ". The list always holds at least the two base
            // conditions, so cutting the last five characters afterwards removes exactly one
            // trailing AND.
            whereQuery += "$condition AND "
        // 去除最後一個AND
        whereQuery = whereQuery.substring(0,whereQuery.length-5)
        //取出我的最愛
        val query =
            "SELECT Shop.*, Favorites.id as favoriteID from Shop " +
            "LEFT JOIN Favorites " +
            "on Favorites.data_id = Shop.data_id AND Favorites.table_name like 'Shop'" +
            whereQuery
        // The left join keeps shops that have no favorite entry. Only Favorites rows for the Shop
        // table can match, and a match shows up as favoriteID.
        db.rawQuery( query , args.toTypedArray()).run {
            return modelMapping(this)
        }
    }

    /**
     * Splits a comma list, trims each item, drops blank items, appends the rest to args and
     * returns one ? per item; for "12, 7," it adds 12 and 7 and returns ?,?.
     */
    private fun inPlaceholders(values: String, args: MutableList<String>): String {
        val items = values.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        args.addAll(items)
        return items.joinToString(",") { "?" }
    }

    /**
     * Turns each row into a new ShopModel, then closes the cursor, so callers must not reuse it;
     * an empty cursor gives an empty list.
     */
    private fun modelMapping(cursor: Cursor): List<ShopModel> {
        val shopList: MutableList<ShopModel> = mutableListOf()

        if (cursor.count != 0) {
            cursor.moveToFirst()

            for (i in 0 until cursor.count) {
                val shop = ShopModel()
                with(shop) {
                    dataId = cursor.getInt("data_id")
                    status = cursor.getString("status")
                    language = cursor.getString("language")
                    name = cursor.getString("name")
                    latitude = cursor.getString("latitude")
                    longitude = cursor.getString("longitude")
                    // Removes every literal &nbsp; entity from the intro text.
                    intro = cursor.getString("intro").replace("&nbsp;", "")
                    openTime = cursor.getString("open_time")
                    tel = cursor.getString("tel")
                    telSecond = cursor.getString("tel_second")
                    fax = cursor.getString("fax")
                    faxSecond = cursor.getString("fax_second")
                    email = cursor.getString("email")
                    emailSecond = cursor.getString("email_second")
                    charge = cursor.getString("charge")
                    minRate = cursor.getString("min_rate")
                    maxRate = cursor.getString("max_rate")
                    county = cursor.getString("county")
                    town = cursor.getString("town")
                    address = cursor.getString("address")
                    zipcode = cursor.getString("zipcode")
                    ticket = cursor.getString("ticket")
                    remind = cursor.getString("remind")
                    driving = cursor.getString("driving")
                    transport = cursor.getString("transport")
                    trafficOther = cursor.getString("traffic_other")
                    parking = cursor.getString("parking")
                    officialSite = cursor.getString("official_site")
                    facebook = cursor.getString("facebook")
                    googlePlus = cursor.getString("google_plus")
                    twitter = cursor.getString("twitter")
                    blog = cursor.getString("blog")
                    dateModified = cursor.getString("date_modified")
                    hits = cursor.getInt("hits")
                    film = cursor.getString("film")
                    // Read from the alias set in getDataSet's join; getNear's query selects no
                    // such column.
                    favoriteID = cursor.getInt("favoriteID")

                    // The opening hours are stored as a string and parsed into a
                    // GoogleOpeningModel.
                    googleOpening = GoogleOpeningModel.parser(cursor.getString("google_opening"))
                    googleRating = cursor.getDouble("google_rating")
                    reservationUrl = cursor.getString("reservation_url")
                    val payNumber = cursor.getInt("support_pay")
                    // Only the value 1 counts as supporting payment; 0 or any other number gives
                    // false.
                    supportPay = payNumber == 1

                }
                shopList.add(shop)
                // The loop runs count times, so the result of moveToNext is never checked.
                cursor.moveToNext()
            }
        }
        cursor.close()
        return shopList
    }
}
