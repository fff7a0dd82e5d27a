/*
 * Robolectric tests, run under the zh-rTW locale, that drive the scenic-area screens through the
 * Screens rule and read what they show through the compose rule. The first test walks from the
 * tourist tab to a point's TriggerPage, checking the tours extra and the content request on the
 * way. The other two fetch each content's detail through TouristPointRepository and open
 * TriggerPage with it directly, expecting it to stay open when lists are filled and to finish when
 * they are empty. Each test calls runDataUpdate before it opens any screen.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.module.tourist.assertShows
import com.melvitix.fusing.module.tourist.tap
import com.melvitix.fusing.module.tourist.runDataUpdate
import com.melvitix.fusing.module.tourist.scenicArea.repo.TouristPointRepository
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.trigger.TriggerPage
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** Scenic-area guides (Tourist tab → ScenicArea → ScenicAreaContent → tours, points) and the point content page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW")
class ScenicAreaTest {
    /**
     * An empty compose rule launches no activity, so the assertions read whichever screen Screens
     * has opened last.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = StandIn.server
    @get:Rule
    val screens = Screens()

    @Test
    fun scenicAreaGuideShowsItsSectionsToursAndOpensAPointsContent() {
        runDataUpdate()
        screens.touristTab()
        compose.tap("風景區")
        screens.follow(ScenicArea::class.java)
        compose.tap("湖畔園區")
        screens.follow(ScenicAreaContent::class.java)
        compose.assertShows("園區簡介", "交通資訊", "深入導覽 0/4", "觀湖平台")
        compose.tap("推薦旅遊")
        @Suppress("UNCHECKED_CAST")
        val tours = screens.next().getSerializableExtra("list") as List<TourModel>
        assertEquals(listOf(3, 8), tours.map { it.id })
        compose.tap("觀湖平台")
        // The point's intent is awaited rather than read at once, and the request for content 9012
        // is checked just after it.
        val point = screens.waitNext()
        assertTrue(server.requests().any { it.contains("/api/zh-tw/content?id=9012") })
        // Passing the captured intent makes TriggerPage open with exactly the extras the app put
        // in it.
        screens.follow(TriggerPage::class.java, point)
        // The video template shows the area, the content's name and its description.
        compose.assertShows("湖畔公園", "觀湖平台", "從平台看日落。")
    }

    @Test
    fun triggerPageShowsEveryTemplateOfTheContent() {
        runDataUpdate()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The audio and video templates use MediaPlayer, and the shadow player needs media info
        // for each data source; this provider gives any source 1000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Content id → a text its template shows: audio, video, photo, normal, scenic/shop/coupon lists,
        // then a scenic spot, a shop and a coupon shown whole.
        mapOf(9011 to "這座湖原是灌溉用的埤塘", 9012 to "從平台看日落", 9013 to "今年的戶外展", 9021 to "牌樓建於百年前",
            9031 to "海岸步道", 9032 to "夜市小吃攤", 9033 to "咖啡買一送一", 9034 to "湖畔公園", 9035 to "老王牛肉麵", 9036 to "牛肉麵九折"
        ).forEach { (id, text) ->
            var detail: TouristModel.PointDetail? = null
            // The detail comes back through a callback, so it is polled with waitUntil instead of
            // being read right after the call.
            TouristPointRepository().getPointDetail("zh-tw", id) { detail = it }
            assertTrue(waitUntil { detail != null })
            // The point carries only its content id; the template is chosen from the fetched
            // detail passed as "detailModel".
            val page = screens.open(TriggerPage::class.java, Intent(context, TriggerPage::class.java)
                .putExtra("pointModel", TouristModel.Point().apply { contentId = id }).putExtra("detailModel", detail))
            compose.assertShows(text)
            // assertShows can pass on a page that is already finishing, so isFinishing is checked
            // separately.
            assertFalse("template of $id closed the page", page.isFinishing)
        }
    }

    @Test
    fun triggerPageWithAnEmptyItemListClosesThePage() {
        runDataUpdate()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A scenic spot, a shop and a coupon content whose lists of items are present but empty.
        listOf(9034, 9035, 9036).forEach { id ->
            var detail: TouristModel.PointDetail? = null
            TouristPointRepository().getPointDetail("zh-tw", id) { detail = it }
            assertTrue(waitUntil { detail != null })
            // All four lists are cleared for every id, so whichever list a template reads is
            // present but empty.
            detail!!.apply { attractions = emptyList(); accommodation = emptyList(); shops = emptyList(); promotion = emptyList() }
            val page = screens.open(TriggerPage::class.java, Intent(context, TriggerPage::class.java)
                .putExtra("pointModel", TouristModel.Point().apply { contentId = id }).putExtra("detailModel", detail))
            // The page may finish after its first frame, so isFinishing is polled rather than read
            // once.
            assertTrue("template of $id closed the page", waitUntil { page.isFinishing })
        }
    }
}
