/*
 * Drives the tours, events, news and coupons sections of the discover tab through Compose
 * semantics. Screens opens and follows each activity, and StandIn.server answers the list requests
 * and records them. Each test opens its section through findSection, checks counts and titles, and
 * clicks through to a detail screen. It then checks the intents that screen sends on. reset clears
 * server faults before every test, because two of the tests set failures.
 */
package com.melvitix.fusing.module.find

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.melvitix.fusing.R
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.find.coupon.CouponContent
import com.melvitix.fusing.module.find.event.EventContent
import com.melvitix.fusing.module.find.news.NewsContent
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.shop.ShopMap
import com.melvitix.fusing.module.find.tour.TourContent
import com.melvitix.fusing.module.find.tour.TourMap
import com.melvitix.fusing.module.guide.guide.enumeration.GuideMenu
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.module.tourist.assertShows
import com.melvitix.fusing.module.tourist.runDataUpdate
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.ZoneId

/** Tours, events, news and coupons (jobs 19–22): Find tab → server list → detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW-w400dp-h1400dp")
class FindListsTest {
    /**
     * An empty rule launches no activity; the Compose content comes from the screens each test
     * opens through Screens.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = StandIn.server
    @get:Rule
    val screens = Screens()

    @Before
    fun reset() = server.clearFaults()

    @Test
    fun tourDetailListsItsDaysOpensAStopAndTheMap() {
        runDataUpdate()
        val main = screens.findSection(compose, GuideMenu.TOUR)
        compose.assertShows(main.getString(R.string.count_tour, 3), "湖畔一日遊")
        compose.onNodeWithText("湖畔一日遊").performClick()
        screens.follow(TourContent::class.java)
        compose.assertShows(main.getString(R.string.tour_item_days, 1), "湖畔公園", "老王牛肉麵", "藝術村", "湖景咖啡")
        compose.onNodeWithText("湖畔公園").performScrollTo().performClick()
        // The next started intent must be for ScenicContent, and its model must be the spot with
        // dataId 1001.
        assertEquals(1001, (screens.next().also { assertEquals(ScenicContent::class.java.name, it.component!!.className) }
            .getSerializableExtra("model") as ScenicModel).dataId)
        compose.onNodeWithText("查看周邊景點").performScrollTo().performClick()
        val map = screens.waitNext()
        // The map gets a dataMap with the single key 0, matching the tour's one day.
        assertEquals(setOf(0), (map.getSerializableExtra("dataMap") as Map<*, *>).keys)
        screens.follow(TourMap::class.java, map)
        compose.assertShows(main.getString(R.string.map))
    }

    @Test
    fun eventsOfThisYearsQuartersOpenTheirDetailWhichAddsToTheCalendar() {
        screens.findSection(compose, GuideMenu.EVENT)
        compose.assertShows("湖畔燈節", "老街美食週")
        // The request's section value is 4, or 8 when the test runs in December.
        val quarters = if (LocalDate.now().monthValue < 12) 4 else 8
        assertTrue(server.requests().any { it.contains("/api/zh-tw/event?section=$quarters") })
        compose.onAllNodesWithText("湖畔燈節").onFirst().performClick()
        screens.follow(EventContent::class.java)
        compose.assertShows("湖畔燈節")
        // The first event runs from five days ago to 25 days ahead, shown as ISO dates joined by "
        // ~ ".
        val (begin, end) = LocalDate.now().minusDays(5) to LocalDate.now().plusDays(25)
        compose.onNodeWithText("$begin ~ $end").performScrollTo().performClick()
        // The click action in the matcher picks the clickable node that carries this text.
        compose.onNode(hasText("加入行事曆") and hasClickAction()).performClick()
        val add = screens.waitNext()
        fun millis(day: LocalDate) = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // The calendar intent carries each day's local midnight in epoch milliseconds.
        assertEquals(listOf(millis(begin), millis(end)), listOf(add.getLongExtra("beginTime", 0), add.getLongExtra("endTime", 0)))
    }

    @Test
    fun eventsFailingToLoadLeaveAnEmptyListWithoutTheLoadingMask() {
        // The event list path is made to answer 500.
        server.fail("/api/zh-tw/event$", 500)
        screens.findSection(compose, GuideMenu.EVENT)
        assertTrue(waitUntil { server.requests().any { it.contains("/api/zh-tw/event?") } })
        // An indeterminate progress bar is the loading mask; the wait ends once none is left.
        assertTrue(waitUntil { compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() })
        assertTrue(compose.onAllNodesWithText("湖畔燈節").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun toursNewsAndCouponsFailingToLoadStillEndTheirLoadingMask() {
        // Tours and news fail with status 0 and coupons with 500; each section is opened in turn,
        // and its name labels any failed assertion.
        for ((section, path, status) in listOf(Triple(GuideMenu.TOUR, "/api/zh-tw/tours", 0),
                Triple(GuideMenu.NEWS, "/api/zh-tw/news", 0), Triple(GuideMenu.COUPON, "/api/zh-tw/promotion", 500))) {
            server.fail("$path$", status)
            screens.findSection(compose, section)
            assertTrue(section.name, waitUntil { compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))
                .fetchSemanticsNodes().isEmpty() && server.requests().any { it.contains("$path?") } })
        }
    }

    @Test
    fun newsNewestFirstOpenTheirDetail() {
        val main = screens.findSection(compose, GuideMenu.NEWS)
        compose.assertShows(main.getString(R.string.count_news, 3))
        val titles = listOf("湖畔步道整修完成", "老街假日行人徒步", "新公車路線5003")
        // These are the top edges of the three titles, in the order listed; if they are already
        // sorted, the titles show top to bottom in that order.
        val tops = titles.map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
        compose.onNodeWithText(titles[0]).performClick()
        screens.follow(NewsContent::class.java)
        // The detail shows the title and a date two days back.
        compose.assertShows(titles[0], LocalDate.now().minusDays(2).toString())
    }

    @Test
    fun couponDetailShowsItsShopAndOpensItOnTheMap() {
        runDataUpdate()
        val main = screens.findSection(compose, GuideMenu.COUPON)
        compose.assertShows(main.getString(R.string.count_coupon, 2), "牛肉麵九折")
        compose.onNodeWithText("牛肉麵九折").performClick()
        screens.follow(CouponContent::class.java)
        compose.assertShows("牛肉麵九折", "+886-3-300-2001")
        // Clicking the shop's address opens it on ShopMap.
        compose.onNodeWithText("中區中正路20號", substring = true).performScrollTo().performClick()
        screens.follow(ShopMap::class.java)
        compose.assertShows("老王牛肉麵")
    }
}
