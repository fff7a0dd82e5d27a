package com.melvitix.fusing.legacy

import android.content.ContentValues
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.melvitix.fusing.model.FavoriteModel
import com.melvitix.fusing.model.HistoryModel
import com.melvitix.fusing.model.NavAreaModel
import com.melvitix.fusing.model.ScenicModel
import com.melvitix.fusing.model.ShopModel
import com.melvitix.fusing.util.AssetsDatabaseManager
import com.melvitix.fusing.util.ListFilter
import com.melvitix.fusing.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** Rules of the older Java layer (models over Mobile.db, util.Utils, util.ListFilter) that its near, filter and progress lists rest on. */
@RunWith(RobolectricTestRunner::class)
class LegacyRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun insert(table: String, vararg values: Pair<String, Any>) {
        AssetsDatabaseManager.initManager(context)
        AssetsDatabaseManager.getManager().getDatabase("Mobile.db")
            .insertOrThrow(table, null, ContentValues().apply { values.forEach { (k, v) -> put(k, v.toString()) } })
    }

    /** A place [north] degrees north of (25.0, 121.5), the point the lists are measured from. */
    private fun place(table: String, id: Int, name: String, north: Double, vararg more: Pair<String, Any>) =
        insert(table, "data_id" to id, "name" to name, "language" to "zh-tw", "status" to "1", "latitude" to 25.0 + north,
            "longitude" to 121.5, "zipcode" to "330", "date_modified" to "2024-01-01 08:00:00", *more)

    private fun names(list: List<HashMap<String, Any>>) = list.map {
        when (val item = it["Item"]) { is ScenicModel -> item.name; is HistoryModel -> item.name; else -> (item as FavoriteModel).name }
    }

    @Test
    fun nearListsKeepLanguageStatusKeywordAndCategoryNearestFirstInMetres() {
        place("Scenic", 1, "中", 0.012, "date_modified" to "2024-03-05 10:00:00")
        place("Scenic", 2, "近", 0.0025)
        place("Scenic", 3, "遠", 0.1, "intro" to "溫泉步道")
        place("Scenic", 4, "停用", 0.001, "status" to "0")
        place("Scenic", 5, "Near", 0.001, "language" to "en", "date_modified" to "2025-01-01 00:00:00")
        listOf(1, 3).forEach { insert("Scenic_Category", "data_id" to it, "category_id" to 7) }
        fun near(category: Int = -1, keyword: String = "") = ScenicModel.getListByDistance(context, "zh-tw", 25.0, 121.5, category, keyword)

        val all = near()
        assertEquals(listOf("近", "中", "遠"), names(all))
        assertEquals(listOf("278", "1334.3", "11119.5"), all.map { it["ItemDistance"] })
        assertEquals(listOf("遠"), names(near(keyword = "溫泉")))
        assertEquals(listOf("中", "遠"), names(near(category = 7)))
        assertEquals(listOf("近", "中"), names(ScenicModel.getListByDistance(context, "zh-tw", 25.0, 121.5, -1, "", 2)))
        // The list screens' radius filter (metres) keeps the list's own order.
        val within = ListFilter.filter(ScenicModel.getList(context, "zh-tw", "", "", "")) {
            Utils.getDistance(25.0, 121.5, it.latitude.toDouble(), it.longitude.toDouble()) < 1500
        }
        assertEquals(listOf("中", "近"), within.map { it.name })
        assertEquals("2024-03-05", Utils.getLastUpdateTime(context, "Scenic", "zh-tw"))

        place("Shop", 10, "店甲", 0.01)
        place("Shop", 11, "店乙", 0.01, "zipcode" to "100")
        place("Shop", 12, "店丙", 0.01)
        mapOf(10 to 91, 11 to 91, 12 to 92).forEach { (id, c) -> insert("Shop_Category", "data_id" to id, "category_id" to c) }
        assertEquals(listOf("店甲"), ShopModel.getList(context, "zh-tw", "", "330,320", "91").map { it.name })
        assertEquals(listOf("店甲", "店丙"), ShopModel.getList(context, "zh-tw", "", "330", "91,92").map { it.name })
    }

    @Test
    fun historyAndFavouritesComeNearestFirstInACommaDecimalLocale() {
        val saved = Locale.getDefault()
        Locale.setDefault(Locale("es", "ES"))
        try {
            place("Scenic", 1, "中", 0.012)
            place("Scenic", 2, "近", 0.0025)
            place("Shop", 10, "店", 0.05)
            listOf("Shop" to 10, "Scenic" to 1, "Scenic" to 2).forEach { (t, id) ->
                insert("History", "data_id" to id, "table_name" to t)
                insert("Favorites", "data_id" to id, "table_name" to t)
            }
            insert("Favorites", "data_id" to 99, "table_name" to "Scenic")

            val history = HistoryModel.getListByDistance(context, 25.0, 121.5)
            assertEquals(listOf("近", "中", "店"), names(history))
            assertEquals("1334.3", history[1]["ItemDistance"])
            // A favourite whose record is gone is left out.
            assertEquals(listOf("近", "中", "店"), names(FavoriteModel.getListByDistance(context, 25.0, 121.5)))
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun areaProgressCountsActivePointsAndBeaconsAndItsGuideGroupsThemByScenic() {
        place("Scenic", 1, "中", 0.012)
        insert("NavAreas_Scenic", "area_id" to 8, "scenic_id" to 1)
        listOf(1 to 1, 1 to 0, 0 to 1).forEachIndexed { i, (status, done) ->
            insert("NavAreas_Scenic_Navigation", "gps_id" to i, "scenic_id" to 1, "content_id" to i, "name" to "點$i",
                "status" to status, "isDone" to done, "latitude" to 25.0, "longitude" to 121.5)
        }
        listOf(8, 9).forEach {
            insert("Beacon", "beacon_id" to it, "area_id" to it, "status" to 1, "isDone" to 1, "title" to "燈$it",
                "coordinate_nlat" to 25.0, "coordinate_elong" to 121.5)
        }

        assertEquals(mapOf("total" to 3, "finish" to 2), NavAreaModel.getProcess(8))
        assertEquals(mapOf("中" to listOf("點0", "點1"), "其他導覽" to listOf("燈8")),
            NavAreaModel.getList(8).mapValues { (_, points) -> points.map { it.name } })
    }
}
