/*
 * Drives the tourism tab's seasonal flower, theme, live camera and 360° video screens through
 * Screens, which keeps one activity alive at a time. Most tests tap a tile by its text, read the
 * started intent with next or waitNext, and open the target with follow, which checks the intent's
 * component before building that activity. Shown texts are then checked with assertShows, which
 * polls until each text appears as a substring somewhere on screen.
 */
package com.melvitix.fusing.module.tourist

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.tourist.flower.Flower
import com.melvitix.fusing.module.tourist.flower.FlowerContent
import com.melvitix.fusing.module.tourist.flower.FlowerMap
import com.melvitix.fusing.module.tourist.flower.model.FlowerModel
import com.melvitix.fusing.module.tourist.flower.enumeration.Season
import com.melvitix.fusing.module.tourist.liveStream.LiveStream
import com.melvitix.fusing.module.tourist.liveStream.LiveStreamContent
import com.melvitix.fusing.module.tourist.liveStream.model.LiveStreamModel
import com.melvitix.fusing.module.tourist.scenicArea.page.Video360
import com.melvitix.fusing.module.tourist.theme.PlayTheme
import com.melvitix.fusing.module.tourist.theme.WebViewWindow
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.video360.Video360All
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Seasonal flowers, theme pages, live cameras and 360° videos, from the tourism tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW")
class TouristMediaTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = StandIn.server
    @get:Rule
    val screens = Screens()

    @Test
    fun flowersOfASeasonOpenTheirDetailAndMap() {
        // Runs before any screen opens, so the local rows are in place when the flower pages query
        // them.
        runDataUpdate()
        screens.touristTab()
        compose.tap("賞花")
        screens.follow(Flower::class.java)
        compose.tap("櫻花")
        // waitNext rather than next: it polls and passes over permission requests, so the detail
        // may be started after a load finishes.
        val detail = screens.waitNext()
        // The detail travels as a Serializable extra, so its tours are checked on the model before
        // the screen renders them.
        val model = detail.getSerializableExtra("model") as FlowerModel.Detail
        assertEquals(listOf("春日賞花"), model.tours!!.map { it.title })
        screens.follow(FlowerContent::class.java, detail)
        // Its texts, then its related spot and shop (local rows), tour and article (server).
        compose.assertShows("老街後山的櫻花林。", "紅磚老街", "老街伴手禮", "春日賞花", "老街美食週")
        // FlowerMap is opened directly with the same model instead of being reached by a tap, so
        // it gets exactly the data the detail got.
        screens.open(FlowerMap::class.java, Intent(screens.activity, FlowerMap::class.java).putExtra("model", model))
        compose.assertShows("櫻花")
    }

    @Test
    fun flowersAreGroupedByTheSeasonsOfTheirMonthsLeavingHiddenOnesOut() {
        // No runDataUpdate here: the view model's flowers map is filled asynchronously, so the
        // test polls until it is non-empty before reading it.
        val flower = screens.open(Flower::class.java)
        val vm = androidx.lifecycle.ViewModelProvider(flower)[com.melvitix.fusing.module.tourist.flower.viewModel.FlowerViewModel::class.java]
        assertTrue(waitUntil { vm.flowers.isNotEmpty() })
        // flowers is keyed by each Season's name resource id; the !! requires every season to have
        // an entry, even an empty one as Fall does.
        val names = Season.values().associateWith { s -> vm.flowers[s.nameResouceId]!!.map { it.name } }
        // A flower whose months span two seasons is listed under each of them, as 油桐花 is under
        // Spring and Summer.
        assertEquals(mapOf(Season.Spring to listOf("櫻花", "油桐花"), Season.Summer to listOf("荷花", "油桐花"),
            Season.Fall to emptyList(), Season.Winter to listOf("芒草")), names)
    }

    @Test
    fun aThemeOpensItsPage() {
        screens.touristTab()
        compose.tap("主題旅遊")
        screens.follow(PlayTheme::class.java)
        compose.tap("購物")
        // next reads the started intent right after the tap without polling, so the URL extra is
        // checked before the window is followed.
        val page = screens.next()
        val url = page.getStringExtra(WebViewWindow.parameterUrl)!!
        assertTrue(url, url.contains("/zh-tw/static-app-page/shopping-paradise/"))
        val window = screens.follow(WebViewWindow::class.java, page)
        compose.waitForIdle() // the page is loaded from a Compose effect, run by the test's clock
        // The WebView is found by walking the window's view tree; lastLoadedUrl stays null until a
        // URL is loaded, so the check polls.
        assertTrue(waitUntil { webView(window.window.decorView)?.let { shadowOf(it).lastLoadedUrl } == url })
    }

    @Test
    fun liveCamerasWithWeatherOpenTheirPlayer() {
        screens.touristTab()
        compose.tap("即時影像")
        screens.follow(LiveStream::class.java)
        // assertShows matches substrings, so " ~ " passes when any shown text contains it.
        compose.assertShows("共 2 筆", "湖畔即時影像", "海岸即時影像", " ~ ")
        compose.tap("湖畔即時影像")
        val content = screens.follow(LiveStreamContent::class.java)
        compose.assertShows("湖畔即時影像")
        compose.waitForIdle() // the page is loaded from a Compose effect, run by the test's clock
        // The player's iframe plays the camera's video from its embed address.
        assertTrue(waitUntil { webView(content.window.decorView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
            ?.contains("src=\"https://www.youtube.com/embed/lakelive?") == true })
    }

    @Test
    fun aLiveCameraWithoutCoordinatesOpens() {
        screens.touristTab()
        compose.tap("即時影像")
        screens.follow(LiveStream::class.java)
        compose.tap("湖畔即時影像")
        val content = screens.waitNext()
        val model = content.getSerializableExtra("model") as LiveStreamModel
        // apply blanks both coordinates on the same model before it is put back as the extra, so
        // the content screen opens with no position.
        content.putExtra("model", model.apply { latitude = ""; longitude = "" })
        screens.follow(LiveStreamContent::class.java, content)
        compose.assertShows("湖畔即時影像")
    }

    @Test
    fun videos360OpenTheVideo() {
        screens.touristTab()
        compose.tap("360影片")
        screens.follow(Video360All::class.java)
        compose.assertShows("共 2 筆", "老街360")
        compose.tap("湖畔360")
        // On the list, a tap starts an intent whose data is the embed address itself.
        assertEquals("https://www.youtube.com/embed/lakeside360", screens.next().data.toString())
        // The scenic area's own 360° page hands the video to the YouTube app.
        val video = TouristModel.Video().apply { name = "湖畔360"; url = "https://www.youtube.com/embed/lakeside360" }
        // Video360 gets its videos as an ArrayList extra built here, rather than from a scenic
        // area's data.
        screens.open(Video360::class.java, Intent(screens.activity, Video360::class.java).putExtra("list", arrayListOf(video)))
        compose.tap("湖畔360")
        val play = screens.next()
        assertEquals(Intent.ACTION_VIEW, play.action)
        // The started ACTION_VIEW intent carries the id from the embed address's last path segment
        // as its v query parameter: lakeside360 here.
        assertEquals("lakeside360", play.data!!.getQueryParameter("v"))
    }

    /**
     * Depth-first search for the first WebView under a view; it returns null when the tree has
     * none, which keeps the waitUntil checks polling.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }
}
