/*
 * Covers backpacker routes: what the repository answers when its server calls fail, and the route
 * detail screen's links to its sub-pages. The second test taps every link on the detail screen
 * first, collecting each started intent, and only then opens each target, since opening a new
 * screen through Screens destroys the detail one. Faults set with fail stay on the shared StandIn
 * server, so reset clears them before each test.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.module.tourist.assertShows
import com.melvitix.fusing.module.tourist.tap
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerEvent
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerIntro
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerPathNode
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerPoints
import com.melvitix.fusing.module.tourist.backpacker.repo.BackpackerRepository
import com.melvitix.fusing.module.tourist.runDataUpdate
import com.melvitix.fusing.module.tourist.trigger.TriggerPage
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Backpacker routes: Tourist tab → Backpacker → BackpackerContent → path node, intro, events, day map, points. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW")
class BackpackerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = StandIn.server
    @get:Rule
    val screens = Screens()

    @Before
    fun reset() = server.clearFaults()

    @Test
    fun routesAndEventsThatFailToLoadAnswerWithNoItems() {
        // Status 0 and 500 must both end in exactly empty lists, so a failed load still calls
        // back, and a null left by no callback fails the wait.
        listOf(0, 500).forEach { status ->
            server.fail("/backpacker/|/event/recent", status)
            var routes: List<BackpackerModel>? = null
            var events: List<EventModel>? = null
            BackpackerRepository().getData("zh-tw") { routes = it }
            BackpackerRepository().getEvent("zh-tw", "330", 3) { events = it }
            assertTrue("status $status", waitUntil(5_000) { routes == emptyList<BackpackerModel>() && events == emptyList<EventModel>() })
        }
    }

    @Test
    fun routeDetailOpensPathNodeIntroEventsDayMapAndPoints() {
        runDataUpdate()
        screens.touristTab()
        compose.tap("背包客地圖")
        screens.follow(Backpacker::class.java)
        compose.tap("湖畔背包客一日")
        // The route model is kept so BackpackerPoints can be opened with it directly later.
        val route = screens.follow(BackpackerContent::class.java).model
        // Its points come from the guide points of the data update, its events from its spots' zip code.
        compose.assertShows("從車站出發", "火車站", "觀湖平台", "湖畔燈節")
        // Each tap's intent is read with next right away; only the point tap below uses waitNext
        // and polls.
        compose.tap("火車站")
        val node = screens.next()
        compose.tap("怎麼去")
        val intro = screens.next()
        compose.tap("特別活動")
        val events = screens.next()
        compose.tap("오늘 경로 확인하기")
        val map = screens.next()
        // The day map receives its data as a Serializable map whose keys are only 1 for this
        // route.
        assertEquals(setOf(1), (map.getSerializableExtra("dataMap") as Map<*, *>).keys)
        compose.tap("觀湖平台")
        val point = screens.waitNext()
        // Each target is opened from its stored intent; follow checks the component class before
        // building it.
        screens.follow(BackpackerPathNode::class.java, node)
        compose.assertShows("第1站", "出發")
        screens.follow(BackpackerIntro::class.java, intro)
        compose.assertShows("火車站搭5001公車。")
        screens.follow(BackpackerEvent::class.java, events)
        compose.assertShows("湖畔燈節")
        screens.follow(BackpackerMap::class.java, map)
        compose.assertShows("地圖")
        // BackpackerPoints is opened with the route model rather than through a tap.
        screens.open(BackpackerPoints::class.java, Intent(screens.activity, BackpackerPoints::class.java).putExtra("model", route))
        compose.assertShows("湖畔入口", "藝術村廣場")
        screens.follow(TriggerPage::class.java, point)
        compose.assertShows("從平台看日落。")
    }
}
