/*
 * Checks the discover tab when the stored language is English. The tab holds a FindEnJaKo page,
 * whose scenic, tour and food entries open ScenicList, TourList and PlaceList with English
 * content. No zh-rTW qualifier is set, so the language comes from the stored lang value.
 */
package com.melvitix.fusing.module.find

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.melvitix.fusing.R
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.find.find.locale.FindEnJaKo
import com.melvitix.fusing.module.guide.ShadowLocationServices
import com.melvitix.fusing.module.guide.standAt
import com.melvitix.fusing.module.other.googlePlace.PlaceList
import com.melvitix.fusing.module.find.scenic.locale.ScenicList
import com.melvitix.fusing.module.find.tour.locale.TourList
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.module.tourist.assertShows
import com.melvitix.fusing.module.tourist.runDataUpdate
import com.melvitix.fusing.util.putLocalData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The discover landing of the other languages (job 23): English scenic spots and tours open from it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class FindLocaleTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val screens = Screens()

    @Test
    fun englishLandingOpensScenicSpotsAndTours() {
        // The class has no @Before, so each test clears the server's faults itself.
        StandIn.server.clearFaults()
        // As the Language screen does when English is picked.
        ApplicationProvider.getApplicationContext<Context>().putLocalData("locale", "lang", "en")
        runDataUpdate()
        val main = screens.findTab()
        // findTab picks tab 1, and that page must be the other-language landing.
        assertTrue(main.pages[1] is FindEnJaKo)
        compose.onNodeWithText(main.getString(R.string.scenic_title)).performClick()
        screens.follow(ScenicList::class.java)
        compose.assertShows("Lakeside Park", "Red Brick Old Street")
        // The test goes back to the landing before opening tours.
        screens.findTab()
        compose.onNodeWithText(main.getString(R.string.guide_menu_tour)).performClick()
        screens.follow(TourList::class.java)
        compose.assertShows("A day by the lake")
    }

    @Test
    @Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
    fun englishLandingFoodListsThePlacesNearTheUser() {
        StandIn.server.clearFaults()
        ApplicationProvider.getApplicationContext<Context>().putLocalData("locale", "lang", "en")
        // Puts the user at 24.9929, 121.30106 through ShadowLocationServices before the tab opens.
        standAt(24.9929, 121.30106)
        val main = screens.findTab()
        compose.onNodeWithText(main.getString(R.string.guide_menu_food)).performScrollTo().performClick()
        val list = screens.follow(PlaceList::class.java)
        // PlaceList must be started with the user's latitude, compared with no tolerance.
        assertEquals(24.9929, list.intent.getDoubleExtra("latitude", 0.0), 0.0)
        compose.assertShows("Wang's Beef Noodles", "Lakeview Café")
    }
}
