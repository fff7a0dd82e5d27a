/*
 * Reads scenic areas and their introduction texts from the local SQLite database synchronously,
 * and fetches themes and tours from the web API through callbacks. Each query method builds a
 * WHERE clause from a list of conditions joined by AND, binds only the language as a parameter,
 * and passes the cursor to a private mapper that copies columns into model objects and then closes
 * it. The network methods enqueue a Retrofit call and invoke the callback only when a response
 * arrives with a non-null body and data. The three theme methods share the same parsing and differ
 * only in whether categories are flattened or kept as map keys.
 */
package com.melvitix.fusing.module.tourist.scenicArea.repo

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.melvitix.fusing.enumeration.IntroType
import com.melvitix.fusing.model.BaseListResponse
import com.melvitix.fusing.model.BaseResponse
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.RequestApiClient
import com.melvitix.fusing.util.getDouble
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Dagger can build this class with no arguments because the database and the API client come from
 * helper calls rather than from injected parameters.
 */
class TouristAreaRepository @Inject constructor() : ITouristArea {
    /**
     * Taken once at construction, so every query of this instance shares one database handle,
     * which this class never closes.
     */
    private val db: SQLiteDatabase = DatabaseUtil.getDataBase()
    private val api = RequestApiClient.getApiClient().create(TouristAreaApi::class.java)
    override fun getList(lang: String): List<TouristModel> {
        val array = mutableListOf<String>()
        array.add("lang = ?")
        array.add("status = 1")
        // joinToString puts " where " before the first clause and " AND " between clauses, giving
        // Select * from NavAreas where lang = ? AND status = 1. The single ? is why arrayOf(lang)
        // has exactly one element.
        val sql = "Select * from NavAreas" + array.joinToString(" AND ", " where ")
        val mCursor = db.rawQuery(sql, arrayOf(lang))
        return modelMapping(mCursor)
    }

    /**
     * Unlike the one-argument overload, both flags always constrain the query, so passing false
     * selects only rows marked 0 rather than ignoring that column.
     */
    override fun getList(
        lang: String,
        isRecommend: Boolean,
        isGreenTransport: Boolean
    ): List<TouristModel> {
        val array = mutableListOf<String>()
        array.add("lang = ?")
        array.add("status = 1")
        // Values are inlined as quoted text, so isRecommend = true adds recommend = '1'. Only lang
        // goes through the bound parameter, so any new ? clause needs a matching entry in the
        // argument array.
        array.add("recommend = '${if (isRecommend) "1" else "0"}'")
        array.add("green_transport = '${if (isGreenTransport) "1" else "0"}'")
        val sql = "Select * from NavAreas" + array.joinToString(" AND ", " where ")
        val mCursor = db.rawQuery(sql, arrayOf(lang))
        return modelMapping(mCursor)
    }

    /**
     * Returns only the first matching row, so extra rows with the same area and type are ignored,
     * and null means that no row matched.
     */
    override fun getIntro(lang: String, areaId: Int, type: IntroType): TouristModel.Intro? {
        val array = mutableListOf<String>()
        array.add("lang = ?")
        array.add("status = 1")
        // Integer values are written straight into the SQL, and lang stays the one bound
        // parameter.
        array.add("area_id = $areaId")
        array.add("type = ${type.typeId}")
        val sql = "Select * from NavAreas_Introduction" + array.joinToString(" AND ", " where ")
        val mCursor = db.rawQuery(sql, arrayOf(lang))
        return introModelMapping(mCursor)
    }

    /**
     * Collects all introductions of an area keyed by IntroType. Rows whose type is not one of the
     * four handled ids are dropped, and when two rows share a type the one read later replaces the
     * earlier.
     */
    override fun getIntro(lang: String, areaId: Int): HashMap<IntroType, TouristModel.Intro> {
        val array = mutableListOf<String>()
        array.add("lang = ?")
        array.add("status = 1")
        array.add("area_id = $areaId")
        val sql = "Select * from NavAreas_Introduction" + array.joinToString(" AND ", " where ")
        val mCursor = db.rawQuery(sql, arrayOf(lang))
        return introModelHashMapping(mCursor)
    }

    /**
     * Flattens every category array of the theme document into one list, in the order the JSON
     * object yields its keys, so the category each theme came from is not kept.
     */
    override fun getTheme(lang: String, callback: (List<TouristModel.Theme>) -> Unit) {
        api.getTheme(lang).enqueue(object : Callback<BaseResponse<JsonObject>> {
            override fun onResponse(
                call: Call<BaseResponse<JsonObject>>,
                response: Response<BaseResponse<JsonObject>>
            ) {
                // The callback runs only when both the body and its data are present. An error
                // body or missing data produces no call at all.
                response?.body()?.let { res ->
                    res.data?.let {
                        callback(mutableListOf<TouristModel.Theme>().apply {
                            val gson = GsonBuilder().create()
                            // Each value must be a JSON array, because the as JsonArray cast
                            // throws ClassCastException for any other value type. The TypeToken
                            // supplies the generic List<Theme> type that erasure would otherwise
                            // lose.
                            it.keySet().forEach { key ->
                                key.let { key ->
                                    val list = gson.fromJson<List<TouristModel.Theme>>(
                                        it.get(key) as JsonArray,
                                        object :
                                            TypeToken<List<TouristModel.Theme>>() {}.type
                                    )
                                    addAll(list)
                                }
                            }
                        })
                    }
                }
            }

            // Failed requests end here without invoking the callback.
            override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
            }

        })
    }

    /**
     * Keeps each JSON key as a map key pointing at that category's theme list, so
     * {"a":[t1],"b":[t2,t3]} gives a to [t1] and b to [t2, t3].
     */
    override fun getThemeMap(
        lang: String,
        callback: (Map<String, List<TouristModel.Theme>>) -> Unit
    ) {
        api.getTheme(lang).enqueue(object : Callback<BaseResponse<JsonObject>> {
            override fun onResponse(
                call: Call<BaseResponse<JsonObject>>,
                response: Response<BaseResponse<JsonObject>>
            ) {
                response?.body()?.let { res ->
                    res.data?.let {
                        callback(hashMapOf<String, List<TouristModel.Theme>>().apply {
                            val gson = GsonBuilder().create()
                            it.keySet().forEach { key ->
                                key.let { key ->
                                    val list = gson.fromJson<List<TouristModel.Theme>>(
                                        it.get(key) as JsonArray,
                                        object :
                                            TypeToken<List<TouristModel.Theme>>() {}.type
                                    )
                                    put(key, list)
                                }
                            }
                        })
                    }
                }
            }

            override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
            }

        })
    }

    /**
     * Parses the response exactly like getThemeMap and builds the same key-to-list map; only the
     * declared callback type is HashMap.
     */
    override fun getThemeWithCategory(
        lang: String,
        callback: (HashMap<String, List<TouristModel.Theme>>) -> Unit
    ) {
        api.getTheme(lang).enqueue(object : Callback<BaseResponse<JsonObject>> {
            override fun onResponse(
                call: Call<BaseResponse<JsonObject>>,
                response: Response<BaseResponse<JsonObject>>
            ) {
                response?.body()?.let { res ->
                    res.data?.let {
                        callback(hashMapOf<String, List<TouristModel.Theme>>().apply {
                            val gson = GsonBuilder().create()
                            it.keySet().forEach { key ->
                                key.let { key ->
                                    val list = gson.fromJson<List<TouristModel.Theme>>(
                                        it.get(key) as JsonArray,
                                        object :
                                            TypeToken<List<TouristModel.Theme>>() {}.type
                                    )
                                    put(key, list)
                                }
                            }
                        })
                    }
                }
            }

            override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
            }

        })
    }

    /**
     * The area id is sent as the areaId query parameter, and the list from the response data is
     * handed over unchanged. Nothing is called when the body or data is null or when the request
     * fails.
     */
    override fun getTour(lang: String, id: Int, callback: (List<TourModel>) -> Unit) {
        api.getTour(lang, id).enqueue(object : Callback<BaseListResponse<TourModel>> {
            override fun onResponse(
                call: Call<BaseListResponse<TourModel>>,
                response: Response<BaseListResponse<TourModel>>
            ) {
                response?.body()?.data?.let {
                    callback(it)
                }
            }

            override fun onFailure(call: Call<BaseListResponse<TourModel>>, t: Throwable) {
            }

        })
    }

    /**
     * Walks the cursor from the first row for count rows and builds one TouristModel per row, then
     * closes the cursor. An empty result returns an empty list.
     */
    private fun modelMapping(mCursor: Cursor): List<TouristModel> {
        val list = mutableListOf<TouristModel>();
        // The count check avoids moveToFirst on an empty cursor, and the loop bound relies on
        // moveToNext advancing exactly one row per pass.
        if (mCursor.count != 0) {
            mCursor.moveToFirst()
            for (i in 0 until mCursor.count) {
                val model = TouristModel()
                model.apply {
                    area_id = mCursor.getInt("area_id")
                    coordinate_nlat = mCursor.getDouble("coordinate_nlat")
                    coordinate_elong = mCursor.getDouble("coordinate_elong")
                    name = mCursor.getString("name")
                    lang = mCursor.getString("lang")
                    summary = mCursor.getString("summary")
                    // The database column is schematic_diagram, while the model field is diagram.
                    diagram = mCursor.getString("schematic_diagram")
                    shuttle_bus_url = mCursor.getString("shuttle_bus_url")
                    priority = mCursor.getInt("priority")
                    address = mCursor.getString("address")
                    date_begin = mCursor.getString("date_begin")
                    date_end = mCursor.getString("date_end")
                    // Starts empty, so a row with an empty bus_routes column still gets an empty
                    // list.
                    bus_routes = mutableListOf();
                    val bus = mCursor.getString("bus_routes")
                    if (bus.isNotEmpty()) {
                        // Splits on bare commas without trimming, so "12,25A" gives ["12", "25A"]
                        // while "12, 25A" keeps the leading space in " 25A". Adjacent commas yield
                        // empty entries.
                        val routesArray = bus.split(",").toTypedArray()
                        val busRoutes = mutableListOf<String>();
                        routesArray.forEach { s ->
                            busRoutes.add(s)
                        }
                        bus_routes = busRoutes;
                    }
                    timetable_link = mutableListOf();
                    val timeTable = mCursor.getString("timetable_link")
                    // Uses the same comma rule as bus_routes: "a,b" becomes two links, and an
                    // empty column gives an empty list.
                    if (timeTable.isNotEmpty()) {
                        val routesArray = timeTable.split(",").toTypedArray()
                        val timeTableRoutes = mutableListOf<String>();
                        routesArray.forEach { s ->
                            timeTableRoutes.add(s)
                        }
                        timetable_link = timeTableRoutes;
                    }
                }
                list.add(model);
                mCursor.moveToNext()
            }

        }
        // The cursor is closed here, so the caller must not read from it afterwards.
        mCursor.close()
        return list;
    }

    /**
     * Reads every row but keeps at most one intro per IntroType, since put replaces the entry for
     * a repeated key.
     */
    private fun introModelHashMapping(mCursor: Cursor): HashMap<IntroType, TouristModel.Intro> {
        val list = HashMap<IntroType, TouristModel.Intro>()
        if (mCursor.count != 0) {
            mCursor.moveToFirst()
            for (i in 0 until mCursor.count) {
                val intro = TouristModel.Intro()
                intro.apply {
                    intro_id = mCursor.getInt("intro_id")
                    area_id = mCursor.getInt("area_id")
                    lang = mCursor.getString("lang")
                    type = mCursor.getInt("type")
                    name = mCursor.getString("name")
                    description = mCursor.getString("description")
                }
                // Matches the stored integer against each known typeId. A row whose type equals
                // IntroType.TICKET.typeId lands under TICKET, while an unknown id falls to the
                // empty else branch and is discarded.
                when (intro.type) {
                    IntroType.ABOUT.typeId -> {
                        list.put(IntroType.ABOUT, intro)
                    }
                    IntroType.HOW_TO_COME_HERE.typeId -> {
                        list.put(IntroType.HOW_TO_COME_HERE, intro)
                    }
                    IntroType.HOW_TO_PLAY.typeId -> {
                        list.put(IntroType.HOW_TO_PLAY, intro)
                    }
                    IntroType.TICKET.typeId -> {
                        list.put(IntroType.TICKET, intro)
                    }
                    else -> {
                    }
                }
                mCursor.moveToNext()
            }

        }
        mCursor.close()
        return list
    }

    /**
     * Copies only the first row into an Intro and closes the cursor on both the found and the
     * empty path. Returns null when the query matched nothing.
     */
    private fun introModelMapping(mCursor: Cursor): TouristModel.Intro? {
        if (mCursor.count != 0) {
            mCursor.moveToFirst()
            val intro = TouristModel.Intro()
            intro.apply {
                intro_id = mCursor.getInt("intro_id")
                area_id = mCursor.getInt("area_id")
                lang = mCursor.getString("lang")
                type = mCursor.getInt("type")
                name = mCursor.getString("name")
                description = mCursor.getString("description")
            }
            mCursor.close()
            return intro
        }
        mCursor.close()
        return null
    }
}
