/*
 * Robolectric tests for the trail screens under the zh-rTW locale: the list with its search and
 * map, the trail content, its GPX map and its notices. Screen-level tests run runDataUpdate and
 * then read trails through TrailRepository or the list, passing a TrailModel as the "model" extra.
 * The GPX tests watch the shared server's request log and the file cached under
 * filesDir/gpx/trail, and one makes the server fail and then recover. The last two tests call the
 * Trail view model's parserRoute and getDistance directly.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.module.tourist.assertShows
import com.melvitix.fusing.module.tourist.tap
import com.melvitix.fusing.module.tourist.runDataUpdate
import com.melvitix.fusing.module.tourist.trail.model.TrailModel
import com.melvitix.fusing.module.tourist.trail.repo.TrailRepository
import com.melvitix.fusing.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Trails (Tourist tab → Trail → TrailContent → GPX map, notices), from the trail rows of the data update. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW")
class TrailTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The request log is cumulative across tests, so checks either count one path or look only at
     * requests after a recorded size.
     */
    private val server = StandIn.server
    private val context: Context = ApplicationProvider.getApplicationContext()
    @get:Rule
    val screens = Screens()

    @Test
    fun searchTrailsThenOpenATrailWithItsSections() {
        runDataUpdate()
        screens.touristTab()
        compose.tap("精選登山步道")
        screens.follow(Trail::class.java)
        // The count is read again after the IME action, the search's submit, has filtered the list
        // down to one.
        compose.assertShows("共 2 條路線")
        compose.onNode(hasSetTextAction()).performTextInput("湖")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.assertShows("共 1 條路線")
        compose.tap("湖畔環湖步道")
        val detail = screens.waitNext()
        // The chosen trail reaches TrailContent as the serializable "model" extra; id 1 is the
        // trail tapped above.
        assertEquals(1, (detail.getSerializableExtra("model") as TrailModel).id)
        screens.follow(TrailContent::class.java, detail)
        compose.assertShows("平緩的環湖步道", "觀湖平台全景", "360實境影片", "湖畔公園", "湖景咖啡")
        // The trail's film opens its video page.
        compose.onNodeWithContentDescription("環湖步道影片").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals("https://www.youtube.com/embed/lakeloop", screens.next().getStringExtra("url"))
    }

    @Test
    fun gpxRouteIsDownloadedOnceAndCentresTheMapAndNoticesAreListed() {
        runDataUpdate()
        // The trail is taken straight from the repository so TrailContent can be opened without
        // the list screen.
        val trail = TrailRepository().getList("zh-tw", "").first { it.id == 1 }
        screens.open(TrailContent::class.java, Intent(context, TrailContent::class.java).putExtra("model", trail))
        compose.tap("重要資訊")
        val notices = screens.next()
        // The notices are passed as one string joined by "|"; TrailNotice later shows each part as
        // its own line.
        assertEquals("飲水|防曬", notices.getStringExtra("notices"))
        compose.tap("GPX圖")
        screens.follow(TrailGpx::class.java)
        // The route's points span 24.992–24.998 N, 121.300–121.306 E: the map is centred on the middle.
        compose.assertShows("Map 24.995, 121.303")
        // Opening TrailContent and then its GPX map fetches the route exactly once, and the file
        // is kept under filesDir.
        assertEquals(1, server.requests().count { it.contains("/files/trail-1.gpx") })
        assertTrue(File(context.filesDir, "gpx/trail/1.gpx").exists())
        // The notices intent captured earlier is opened only now, after the GPX checks.
        screens.follow(TrailNotice::class.java, notices)
        compose.assertShows("飲水", "防曬")
    }

    @Test
    fun aGpxRouteWithoutPointsLeavesTheMapAsItIs() {
        runDataUpdate()
        val trail = TrailRepository().getList("zh-tw", "").first { it.id == 2 }
        val gpx = screens.open(TrailGpx::class.java, Intent(context, TrailGpx::class.java).putExtra("model", trail))
        // The state starts with one point so the test can see it being replaced.
        val points = mutableStateOf<List<Point>>(listOf(Point.fromLngLat(1.0, 2.0)))
        val empty = File(context.cacheDir, "empty.gpx").apply { writeText("<gpx><trk><trkseg></trkseg></trk></gpx>") }
        // The callback is run on a local file, so no download happens; a well-formed file with no
        // track points writes an empty list, unlike the broken files tested further down, which
        // never call back.
        InitMapParseCallback(gpx, { MapViewportState() }, points)(empty)
        assertEquals(emptyList<Point>(), points.value)
    }

    @Test
    fun aGpxDownloadAnsweredWithAnErrorIsFetchedAgainOnceTheServerRecovers() {
        runDataUpdate()
        val trail = TrailRepository().getList("zh-tw", "").first { it.id == 2 }
        val intent = Intent(context, TrailGpx::class.java).putExtra("model", trail)
        val gpx = File(context.filesDir, "gpx/trail/2.gpx")
        // Requests made before this point are skipped with drop(asked), so only the download of
        // this test is seen.
        val asked = server.requests().size
        // The fault holds until clearFaults, which runs in finally so a failed assertion cannot
        // leave the path failing for the reopen below or for other tests.
        server.fail("/files/trail-2.gpx", 404)
        try {
            screens.open(TrailGpx::class.java, intent)
            // The file is opened before the request and stays empty until the answer is handled.
            assertTrue(waitUntil { server.requests().drop(asked).any { it.contains("/files/trail-2.gpx") } && (!gpx.exists() || gpx.length() > 0) })
            // With a 404 answer no centre is shown for this route.
            assertTrue(compose.onAllNodesWithText("Map 24.866", substring = true).fetchSemanticsNodes().isEmpty())
        } finally {
            server.clearFaults()
        }
        // Once the server recovers, a fresh open must fetch the route again; the centre is the
        // midpoint of the span, (24.862 + 24.870) / 2 = 24.866 and (121.260 + 121.270) / 2 =
        // 121.265.
        screens.open(TrailGpx::class.java, intent)
        // The route's points span 24.862–24.870 N, 121.260–121.270 E.
        compose.assertShows("Map 24.866, 121.265")
    }

    @Test
    fun trailListOpensItsMapWithEveryTrail() {
        runDataUpdate()
        screens.open(Trail::class.java)
        compose.assertShows("共 2 條路線")
        compose.onNodeWithContentDescription("地圖圖示").performClick()
        @Suppress("UNCHECKED_CAST")
        val list = screens.next().getSerializableExtra("list") as List<TrailModel>
        // Ids are sorted, so the test does not depend on the order in which the list is passed.
        assertEquals(listOf(1, 2), list.map { it.id }.sorted())
    }

    @Test
    fun parserRouteJoinsEveryTrackAndSegmentAndIgnoresBrokenFiles() {
        // The view model comes from a real Trail screen, and its parsing and distance functions
        // are called directly.
        val vm = screens.open(Trail::class.java).vm
        fun gpx(name: String, text: String) = File(context.cacheDir, name).apply { writeText(text) }
        var points: List<Point>? = null
        // Points come out in document order across segments and tracks, with elevation ignored;
        // Point stores longitude first, so the pairs below are (lon, lat).
        vm.parserRoute(gpx("two.gpx", """<gpx><trk><trkseg><trkpt lat="1.0" lon="2.0"><ele>5</ele></trkpt><trkpt lat="1.5" lon="2.5"/></trkseg>
            <trkseg><trkpt lat="3" lon="4"/></trkseg></trk><trk><trkseg><trkpt lat="5" lon="6"/></trkseg></trk></gpx>""")) { points = it }
        assertEquals(listOf(2.0 to 1.0, 2.5 to 1.5, 4.0 to 3.0, 6.0 to 5.0), points!!.map { it.longitude() to it.latitude() })
        var called = false
        // A non-numeric latitude, a truncated file and a missing file each give no callback at
        // all, rather than an empty list.
        vm.parserRoute(gpx("nan.gpx", """<gpx><trk><trkseg><trkpt lat="north" lon="1"/></trkseg></trk></gpx>""")) { called = true }
        vm.parserRoute(gpx("cut.gpx", "<gpx><trk><trkseg")) { called = true }
        vm.parserRoute(File(context.cacheDir, "missing.gpx")) { called = true }
        assertFalse(called)
    }

    @Test
    fun distanceIsInMetresUpToAKilometreThenInKilometres() {
        val vm = screens.open(Trail::class.java).vm
        val model = TrailModel().apply { departureLatitude = 25.0; departureLongitude = 121.0 }
        // 0.005° of latitude is about 556 m (one degree is about 111.2 km), below a kilometre, so
        // it is given in metres; 0.1° is about 11.1 km, so it is given in kilometres.
        assertTrue(vm.getDistance(model, 25.005, 121.0).matches(Regex("5\\d\\d(\\.\\d)? m")))
        assertTrue(vm.getDistance(model, 25.1, 121.0).matches(Regex("11(\\.\\d)? km")))
    }
}
