/*
 * Runs through choosing English and then Thai on the Language screen. For each, it checks the
 * restarted app's tab labels, the settings text, a finished data update and a scenic list in that
 * language. The Screens rule opens and follows the activities, and the whole class runs on a
 * w400dp-h1400dp screen. Faults on StandIn.server are cleared before the first choice.
 */
package com.melvitix.fusing.module.guide

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.find.find.locale.FindEnJaKo
import com.melvitix.fusing.module.find.find.locale.FindInThVi
import com.melvitix.fusing.module.find.scenic.locale.ScenicList
import com.melvitix.fusing.module.guide.update.Update
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.module.tourist.assertShows
import com.melvitix.fusing.module.tourist.tap
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Choosing a language: the app restarts with that language's labels, and its data update brings the data in it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW-w400dp-h1400dp")
class LanguageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val screens = Screens()

    @Test
    fun theChosenLanguageLabelsTheScreensAndBringsItsData() {
        StandIn.server.clearFaults()
        choose("English", FindEnJaKo::class.java, arrayOf("Home", "Discover", "Travel", "Transport", "Me"),
            "Location and Push Notifications", "Data Update", "Attractions", "Lakeside Park")
        choose("ไทย", FindInThVi::class.java, arrayOf("หน้าแรก", "สำรวจ", "ท่องเที่ยว", "การเดินทาง", "ของฉัน"),
            "ตำแหน่งและการแจ้งเตือนแบบพุช", "อัปเดตข้อมูล", "สถานที่ท่องเที่ยว", "สวนริมทะเลสาบ")
    }

    /**
     * Each step depends on the one before: the language tapped here is what the restarted
     * MainActivity, Setting and the update use. The update may take up to 60 s. Only after it ends
     * is the discover tab opened, where page 1 must be an instance of landing, and the scenic list
     * must show place in that language.
     */
    private fun choose(language: String, landing: Class<*>, tabs: Array<String>, notifications: String, update: String, scenic: String, place: String) {
        screens.open(Language::class.java)
        compose.tap(language)
        screens.follow(MainActivity::class.java)
        compose.assertShows(*tabs)
        screens.open(Setting::class.java)
        compose.assertShows(notifications)
        compose.tap(update)
        val updating = screens.follow(Update::class.java)
        assertTrue("data update finished", waitUntil(60_000) { updating.isFinishing })
        val main = screens.open(MainActivity::class.java).also { it.setCurrentBottomTabIndex(1) }
        assertTrue(landing.isInstance(main.pages[1]))
        compose.tap(scenic)
        screens.follow(ScenicList::class.java)
        compose.assertShows(scenic, place)
    }
}
