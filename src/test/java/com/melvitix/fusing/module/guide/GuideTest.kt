/*
 * Drives MainActivity's transport tab and the screens behind its tiles under the zh-TW locale,
 * checking which activity each tile starts and with what extras. guideTab launches MainActivity,
 * switches to bottom tab 3 and waits for Compose to settle. click scrolls a label into view before
 * tapping it, and started then takes the next intent the screen fired and checks its class. One
 * test shadows the location services to place the user at the railway station. Others store a
 * language in the "locale" preferences before launching, to reach rows that only that language
 * shows.
 */
package com.melvitix.fusing.module.guide

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.melvitix.fusing.Global
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.R
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.find.find.locale.FindEnJaKo
import com.melvitix.fusing.module.guide.about.About
import com.melvitix.fusing.module.guide.bus.BusRoute
import com.melvitix.fusing.module.guide.highrail.HighRail
import com.melvitix.fusing.module.guide.intelligentMap.IntelligentMap
import com.melvitix.fusing.module.guide.mrt.MRT
import com.melvitix.fusing.module.guide.parking.Parking
import com.melvitix.fusing.module.guide.roadConditions.RoadConditionMap
import com.melvitix.fusing.module.guide.routePlan.RoutePlan
import com.melvitix.fusing.module.guide.toilet.Toilet
import com.melvitix.fusing.module.guide.traffic.Traffic
import com.melvitix.fusing.module.guide.ubike.UBike
import com.melvitix.fusing.module.guide.update.Update
import com.melvitix.fusing.module.other.webView.WebContent
import com.melvitix.fusing.util.LocationMemoryCache
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The transport tab (Guide) and the screens of its "other" tiles: language and settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW")
class GuideTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun close() = closeScreens()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Every test relies on StandIn.server, so it is read once when the test instance is built.
     */
    init {
        StandIn.server
    }

    /**
     * Takes an intent so that a restart intent can be launched in place of a fresh one.
     */
    private fun guideTab(intent: Intent = Intent(context, MainActivity::class.java)): MainActivity =
        launch(MainActivity::class.java, intent).also {
            it.setCurrentBottomTabIndex(3)
            // Waits for the tab's content to compose before any tile is tapped.
            compose.waitForIdle()
        }

    private fun click(text: String) = compose.tap(text)

    @Test
    fun guideTilesOpenTheirScreens() {
        val main = guideTab()
        // Each tile's title maps to the screen it must start. started takes each intent off the
        // queue, so the next check sees only the next tile's launch.
        mapOf(
            R.string.where_to_go to RoutePlan::class.java, R.string.live_road_conditions to RoadConditionMap::class.java,
            R.string.bike to UBike::class.java, R.string.take_bus to BusRoute::class.java, R.string.parking to Parking::class.java,
            R.string.knowledge_map to IntelligentMap::class.java, R.string.traffic_service to Traffic::class.java,
            R.string.find_toilet to Toilet::class.java, R.string.language_name to Language::class.java,
            R.string.system_setting to Setting::class.java
        ).forEach { (title, screen) ->
            click(context.getString(title))
            started(main, screen)
        }
        // These two tiles are found by their literal zh-TW labels rather than by string resources.
        click("高鐵班次")
        started(main, HighRail::class.java)
        click("即時捷運")
        started(main, MRT::class.java)
    }

    @Test
    @Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
    fun toiletsAreListedWhereTheUserStands() {
        standAt(24.9892, 121.3144) // at the railway station; Lakeside Park's toilets are 1.4 km away
        ShadowLocationServices.fix!!.time -= 600_000 // the device's fix is ten minutes old, so the app caches none
        val main = guideTab()
        // With the fix too old, the cache is empty when the tab opens, so the list can only follow
        // the Toilet screen's own fix.
        assertEquals(null, LocationMemoryCache.getLastLocation())
        click(context.getString(R.string.find_toilet))
        // Launches the Toilet screen from the intent the tile fired.
        open<Toilet>(started(main, Toilet::class.java))
        fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        // The station's toilets show, and the park's, 1.4 km away, do not.
        assertTrue(waitUntil { shows("火車站公廁") && !shows("湖畔公園公廁") })
        // once the screen's fix arrives, the list is asked where the user stands
        val asked = StandIn.server.requests().filter { "/util/nearbylocation" in it }
        // The last nearby-location request carries the station's coordinates as lat and long.
        assertTrue(asked.last().startsWith("GET /api/zh-tw/util/nearbylocation?lat=24.9892&long=121.3144"))
    }

    @Test
    fun guideWebTilesOpenTheirPagesInTheLanguage() {
        val main = guideTab()
        // Each web tile opens WebContent with its own title and a static page under the zh-tw
        // path.
        mapOf(R.string.tycg_mrt to "metro", R.string.emergency_call to "sos", R.string.tourist_guide to "touristguide").forEach { (title, page) ->
            click(context.getString(title))
            val web = started(main, WebContent::class.java)
            assertEquals(context.getString(title), web.getStringExtra("title"))
            assertTrue(web.getStringExtra("url")!!.startsWith("${Global.Variable.domain}zh-tw/static-app-page/$page/"))
        }
    }

    @Test
    fun shareAndPraiseOpenTheStore() {
        // the Vietnamese page (as Language stores the choice) has the share and praise rows
        context.getSharedPreferences("locale", Context.MODE_PRIVATE).edit().putString("lang", "vi").commit()
        val main = guideTab()
        click(main.getString(R.string.share_app))
        // Share goes through a chooser wrapping an ACTION_SEND intent, whose text ends with this
        // package's store id.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=${context.packageName}"))
        click(main.getString(R.string.praise))
        // Praise opens this package's store page through a market URI.
        assertEquals("market://details?id=${context.packageName}", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun languageIsStoredAndTheAppRestartsInIt() {
        val language = launch(Language::class.java)
        // Choosing English stores "en" under "lang" and restarts MainActivity as a new, cleared
        // task.
        click("English")
        assertEquals("en", context.getSharedPreferences("locale", Context.MODE_PRIVATE).getString("lang", null))
        val restart = started(language, MainActivity::class.java)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)

        // The restart intent is launched as the system would, so the new main screen is built in
        // English.
        val main = guideTab(restart)
        // Page 1 is then a FindEnJaKo, and the zh-TW high-speed rail label is gone from the tab.
        assertTrue(main.pages[1] is FindEnJaKo)
        assertEquals(0, compose.onAllNodes(androidx.compose.ui.test.hasText("高鐵班次")).fetchSemanticsNodes().size)
        // The trip tile's page URL uses the en path.
        click(main.getString(R.string.taiwan_trip))
        assertTrue(started(main, WebContent::class.java).getStringExtra("url")!!.startsWith("${Global.Variable.domain}en/"))
    }

    /**
     * This test's height qualifier is added on top of the class's zh-TW.
     */
    @Test
    @Config(qualifiers = "zh-rTW-h800dp")
    fun settingsOpenNotificationsUpdatePrivacyAboutAndTutorial() {
        val setting = launch(Setting::class.java)
        click(context.getString(R.string.notification_setting))
        // Notification settings open the system's per-app notification page.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(setting).nextStartedActivity.action)
        click(context.getString(R.string.update_title))
        started(setting, Update::class.java)
        click(context.getString(R.string.privacy))
        // Privacy opens the policy page under the zh-tw path in an outside viewer.
        assertEquals("${Global.Variable.domain}zh-tw/siteinformation/privacypolicy", shadowOf(setting).nextStartedActivity.dataString)
        click(context.getString(R.string.instructions))
        started(setting, Teaching::class.java)
        click(context.getString(R.string.about))
        // About is actually launched, to check that its content text is shown.
        open<About>(started(setting, About::class.java))
        compose.onNodeWithText(context.getString(R.string.about_content)).assertExists()
    }
}
