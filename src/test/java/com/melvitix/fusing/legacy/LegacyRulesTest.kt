/*
 * Checks the older Java layer against rows it writes into Mobile.db under Robolectric, and checks
 * JsonDataConnection and the old point screen against a local HTTP server. insert and place add
 * rows through AssetsDatabaseManager. The list tests then compare display names and distance
 * strings measured from (25.0, 121.5). serve starts a com.sun.net.httpserver server whose handler
 * each test supplies, and openPoint builds NavPointContentFragment on an audio URL aimed at that
 * server. Each test that starts a server stops it in finally.
 */
package com.melvitix.fusing.legacy

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.melvitix.fusing.GlobalVariable
import com.melvitix.fusing.R
import com.melvitix.fusing.navarea.NavPointContentFragment
import com.melvitix.fusing.model.FavoriteModel
import com.melvitix.fusing.model.HistoryModel
import com.melvitix.fusing.model.NavAreaModel
import com.melvitix.fusing.model.ScenicModel
import com.melvitix.fusing.model.ShopModel
import com.melvitix.fusing.util.AssetsDatabaseManager
import com.melvitix.fusing.util.JsonDataConnection
import com.melvitix.fusing.util.ListFilter
import com.melvitix.fusing.util.Utils
import com.melvitix.fusing.waitUntil
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.InetSocketAddress
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Rules of the older Java layer (models over Mobile.db, util.Utils, util.ListFilter) that its near, filter and progress lists rest on. */
@RunWith(RobolectricTestRunner::class)
class LegacyRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun insert(table: String, vararg values: Pair<String, Any>) {
        // initManager runs before getManager on every insert, so the first row of a test finds the
        // manager set up; every value is stored through toString, so numbers land as text.
        AssetsDatabaseManager.initManager(context)
        AssetsDatabaseManager.getManager().getDatabase("Mobile.db")
            .insertOrThrow(table, null, ContentValues().apply { values.forEach { (k, v) -> put(k, v.toString()) } })
    }

    /** A place [north] degrees north of (25.0, 121.5), the point the lists are measured from. */
    private fun place(table: String, id: Int, name: String, north: Double, vararg more: Pair<String, Any>) =
        insert(table, "data_id" to id, "name" to name, "language" to "zh-tw", "status" to "1", "latitude" to 25.0 + north,
            "longitude" to 121.5, "zipcode" to "330", "date_modified" to "2024-01-01 08:00:00", *more)

    /**
     * Reads the display name of each row's Item, which may be a ScenicModel, HistoryModel or
     * FavoriteModel; any other type fails the cast.
     */
    private fun names(list: List<HashMap<String, Any>>) = list.map {
        when (val item = it["Item"]) { is ScenicModel -> item.name; is HistoryModel -> item.name; else -> (item as FavoriteModel).name }
    }

    @Test
    fun nearListsKeepLanguageStatusKeywordAndCategoryNearestFirstInMetres() {
        // One degree of latitude is about 111195 m, so 0.012° is 1334.3 m, 0.0025° is 278 m and
        // 0.1° is 11119.5 m; rows 4 (status 0) and 5 (language en) lie nearer but must not show.
        place("Scenic", 1, "中", 0.012, "date_modified" to "2024-03-05 10:00:00")
        place("Scenic", 2, "近", 0.0025)
        place("Scenic", 3, "遠", 0.1, "intro" to "溫泉步道")
        place("Scenic", 4, "停用", 0.001, "status" to "0")
        place("Scenic", 5, "Near", 0.001, "language" to "en", "date_modified" to "2025-01-01 00:00:00")
        // Only rows 1 and 3 go in category 7, for the category filter below.
        listOf(1, 3).forEach { insert("Scenic_Category", "data_id" to it, "category_id" to 7) }
        // The defaults, -1 and an empty keyword, must bring back every active zh-tw row, as the
        // first assertion shows.
        fun near(category: Int = -1, keyword: String = "") = ScenicModel.getListByDistance(context, "zh-tw", 25.0, 121.5, category, keyword)

        val all = near()
        assertEquals(listOf("近", "中", "遠"), names(all))
        // Metres are rounded to one decimal, and a whole result drops the decimal: 0.0025° gives
        // 277.99 m, shown as 278.
        assertEquals(listOf("278", "1334.3", "11119.5"), all.map { it["ItemDistance"] })
        // The keyword matches row 3 through its intro text, not its name.
        assertEquals(listOf("遠"), names(near(keyword = "溫泉")))
        assertEquals(listOf("中", "遠"), names(near(category = 7)))
        // The trailing 2 cuts the nearest-first list to its first two rows.
        assertEquals(listOf("近", "中"), names(ScenicModel.getListByDistance(context, "zh-tw", 25.0, 121.5, -1, "", 2)))
        // The list screens' radius filter (metres) keeps the list's own order.
        val within = ListFilter.filter(ScenicModel.getList(context, "zh-tw", "", "", "")) {
            Utils.getDistance(25.0, 121.5, it.latitude.toDouble(), it.longitude.toDouble()) < 1500
        }
        // 1334.3 m and 278 m pass the 1500 m test and 11119.5 m fails it, yet 中 still comes before
        // 近, as getList gave them.
        assertEquals(listOf("中", "近"), within.map { it.name })
        // This is the newest date_modified among zh-tw Scenic rows, cut to the date; row 5's later
        // 2025 stamp is English and does not count.
        assertEquals("2024-03-05", Utils.getLastUpdateTime(context, "Scenic", "zh-tw"))

        // Three shops sit at the same spot: 甲 with zip 330 and category 91, 乙 with zip 100 and
        // category 91, 丙 with zip 330 and category 92.
        place("Shop", 10, "店甲", 0.01)
        place("Shop", 11, "店乙", 0.01, "zipcode" to "100")
        place("Shop", 12, "店丙", 0.01)
        mapOf(10 to 91, 11 to 91, 12 to 92).forEach { (id, c) -> insert("Shop_Category", "data_id" to id, "category_id" to c) }
        // Zip codes and categories are comma lists that match any listed value, and both must
        // hold: 乙 fails the zip list and 丙 fails the category list.
        assertEquals(listOf("店甲"), ShopModel.getList(context, "zh-tw", "", "330,320", "91").map { it.name })
        assertEquals(listOf("店甲", "店丙"), ShopModel.getList(context, "zh-tw", "", "330", "91,92").map { it.name })
    }

    @Test
    fun historyAndFavouritesComeNearestFirstInACommaDecimalLocale() {
        // The default locale is saved here and put back in finally, so the comma-decimal locale
        // does not reach other tests.
        val saved = Locale.getDefault()
        // Spanish writes decimals with a comma, yet the distance below must still read 1334.3.
        Locale.setDefault(Locale("es", "ES"))
        try {
            place("Scenic", 1, "中", 0.012)
            place("Scenic", 2, "近", 0.0025)
            place("Shop", 10, "店", 0.05)
            // Each place gets both a History row and a Favorites row, inserted in an order other
            // than nearest-first.
            listOf("Shop" to 10, "Scenic" to 1, "Scenic" to 2).forEach { (t, id) ->
                insert("History", "data_id" to id, "table_name" to t)
                insert("Favorites", "data_id" to id, "table_name" to t)
            }
            // Favourite 99 has no Scenic row behind it.
            insert("Favorites", "data_id" to 99, "table_name" to "Scenic")

            val history = HistoryModel.getListByDistance(context, 25.0, 121.5)
            // 店 is 0.05° away, about 5559.7 m, so it comes last.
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
        // The pairs are (status, isDone): 點0 is active and done, 點1 is active and not done, and 點2
        // is inactive and done.
        listOf(1 to 1, 1 to 0, 0 to 1).forEachIndexed { i, (status, done) ->
            insert("NavAreas_Scenic_Navigation", "gps_id" to i, "scenic_id" to 1, "content_id" to i, "name" to "點$i",
                "status" to status, "isDone" to done, "latitude" to 25.0, "longitude" to 121.5)
        }
        // Beacons 8 and 9 are both active and done, but only beacon 8 belongs to area 8.
        listOf(8, 9).forEach {
            insert("Beacon", "beacon_id" to it, "area_id" to it, "status" to 1, "isDone" to 1, "title" to "燈$it",
                "coordinate_nlat" to 25.0, "coordinate_elong" to 121.5)
        }

        // total is 2 active points plus beacon 8, giving 3; finish is 點0 plus beacon 8, giving 2.
        // 點2 counts in neither, though it is done.
        assertEquals(mapOf("total" to 3, "finish" to 2), NavAreaModel.getProcess(8))
        // Active points are grouped under their scenic spot's name and beacons under 其他導覽; 點2 and
        // beacon 9 are left out.
        assertEquals(mapOf("中" to listOf("點0", "點1"), "其他導覽" to listOf("燈8")),
            NavAreaModel.getList(8).mapValues { (_, points) -> points.map { it.name } })
    }

    /** A small HTTP server on a free port; [answer] replies to each request. */
    private fun serve(answer: (HttpExchange) -> Unit): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Port 0 lets the system pick a free port, which tests read back from
            // server.address.port. The exchange is closed in finally, so a handler that throws
            // still ends the request.
            createContext("/") { ex -> try { answer(ex) } finally { ex.close() } }
            start()
        }

    private fun HttpExchange.reply(status: Int, type: String, body: ByteArray) {
        responseHeaders.set("Content-Type", type)
        // The length is sent before the body; every body here is non-empty, so each reply carries
        // a fixed Content-Length.
        sendResponseHeaders(status, body.size.toLong())
        responseBody.write(body)
    }

    @Test
    fun postAnswerInUtf8WithoutCharsetIsReadAsUtf8() {
        // The body opens with a byte-order mark and its Content-Type names no charset, so
        // getString yields 桃園 only when the bytes are decoded as UTF-8 and the mark is got past.
        val server = serve { it.reply(200, "text/html", "\ufeff{\"name\":\"桃園\"}".toByteArray()) }
        try {
            val json = JsonDataConnection("http://127.0.0.1:${server.address.port}/api", "Post", null).ActionJsonDataConnection()
            assertEquals("桃園", json.getString("name"))
        } finally {
            server.stop(0)
        }
    }

    /** Opens the old point screen on a point whose audio is [audio]; returns the screen and the file it caches the audio in. */
    private fun openPoint(audio: String): Pair<ActivityController<NavPointContentFragment>, File> {
        // Write access to external storage is granted before the screen is built.
        shadowOf(context as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        GlobalVariable.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // A URL off the app's audio host keeps its full text as the path under Fusing/.
        val file = File(Environment.getExternalStorageDirectory(), "Fusing/$audio").apply { parentFile!!.mkdirs() }
        // Robolectric's MediaPlayer plays only data sources it has media info for; this registers
        // the cache file's path as a 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        val point = NavAreaModel.PointDetail().apply {
            name = "點"; description = ""; this.audio = audio; links = ArrayList(); images = ArrayList()
        }
        // The theme is set on the activity before setup() runs onCreate, since AppCompat views
        // need an AppCompat theme.
        return Robolectric.buildActivity(NavPointContentFragment::class.java, Intent().putExtra("model", point))
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup() to file
    }

    /**
     * Returns false when the layout is missing as well as when it is hidden.
     */
    private fun playerShown(screen: ActivityController<NavPointContentFragment>) =
        screen.get().findViewById<View>(R.id.content_voice_layout)?.visibility == View.VISIBLE

    @Test
    fun audioErrorPageIsNotKeptAsTheAudio() {
        // Every request gets a 404 answer carrying an HTML page.
        val server = serve { it.reply(404, "text/html", "<html>Not Found</html>".toByteArray()) }
        try {
            val (screen, file) = openPoint("http://127.0.0.1:${server.address.port}/a.mp3")
            // The player still appears, but the error body must not be written to the cache file.
            assertTrue(waitUntil(5_000) { playerShown(screen) })
            assertFalse(file.exists())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun audioDownloadLeftByTheHomeButtonStartsAgainOnReturn() {
        // asked opens once the server holds the request; release keeps the reply back, for up to 5
        // s, until the screen has left.
        val asked = CountDownLatch(1)
        val release = CountDownLatch(1)
        val server = serve { asked.countDown(); release.await(5, TimeUnit.SECONDS); it.reply(200, "audio/mpeg", ByteArray(64)) }
        try {
            val (screen, _) = openPoint("http://127.0.0.1:${server.address.port}/a.mp3")
            assertTrue(asked.await(5, TimeUnit.SECONDS))
            // The download is still waiting on release when the screen is paused and stopped, as
            // the Home button does.
            screen.pause().stop()
            release.countDown()
            // The reply is let go before the screen returns, and the player must show afterwards,
            // so the download has to run again on return.
            screen.restart().resume()
            assertTrue(waitUntil(5_000) { playerShown(screen) })
        } finally {
            server.stop(0)
        }
    }
}
