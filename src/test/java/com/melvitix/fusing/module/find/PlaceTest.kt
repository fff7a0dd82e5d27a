/*
 * Drives the food, shop and stay sections of the discover tab. Each test opens a section, narrows
 * its list through the filter sheet, opens a detail screen, and checks what it shows and what it
 * writes to Mobile.db. data runs before every test, so the lists read the rows of the data update.
 * The last test instead calls ShopRepository and StayRepository directly on rows it has edited.
 */
package com.melvitix.fusing.module.find

import android.content.Intent
import android.location.Location
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.melvitix.fusing.R
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.enumeration.SortType
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.repo.ShopRepository
import com.melvitix.fusing.module.find.stay.StayContent
import com.melvitix.fusing.module.find.stay.model.StayModel
import com.melvitix.fusing.module.find.stay.repo.StayRepository
import com.melvitix.fusing.module.guide.guide.enumeration.GuideMenu
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.module.tourist.assertShows
import com.melvitix.fusing.module.tourist.runDataUpdate
import com.melvitix.fusing.util.DatabaseUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Food, shops and stays (jobs 15–17): Find tab → filtered list → detail, from the rows of the data update. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW-w400dp-h1400dp")
class PlaceTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val screens = Screens()

    @Before
    fun data() {
        // clearFaults comes before runDataUpdate, so the update runs with no failing paths set.
        StandIn.server.clearFaults()
        runDataUpdate()
    }

    /** Picks [option] in the list's filter sheet and applies it. */
    private fun filterBy(option: String) {
        // The option is clicked in the sheet, then the search button, scrolled into view first,
        // applies it.
        compose.onNodeWithText(screens.activity.getString(R.string.filter)).performClick()
        compose.onNodeWithText(option).performClick()
        compose.onNodeWithText(screens.activity.getString(R.string.search)).performScrollTo().performClick()
    }

    @Test
    fun foodListFiltersByCategoryAndOpensTheShop() {
        val main = screens.findSection(compose, GuideMenu.FOOD)
        compose.assertShows(main.getString(R.string.count_shop, 3), "老王牛肉麵")
        filterBy("咖啡")
        compose.assertShows(main.getString(R.string.count_shop, 1))
        compose.onNodeWithText("湖景咖啡").performClick()
        // The detail intent is taken before following it, so its model can be checked.
        val detail = screens.waitNext()
        assertEquals(2003, (detail.getSerializableExtra("model") as ShopModel).dataId)
        screens.follow(ShopContent::class.java, detail)
        compose.assertShows("湖景咖啡", "中區湖濱路5號")
    }

    @Test
    fun shopListFiltersAndTheDetailKeepsItsFavourite() {
        val main = screens.findSection(compose, GuideMenu.SHOP)
        compose.assertShows(main.getString(R.string.count_shop, 2), "老街伴手禮")
        filterBy("書店")
        compose.assertShows(main.getString(R.string.count_shop, 1))
        compose.onNodeWithText("街角書店").performClick()
        val detail = screens.follow(ShopContent::class.java)
        compose.assertShows("街角書店", "中區文化路3號")
        compose.onNodeWithContentDescription("我的最愛選擇鍵").performClick()
        // The favourite button writes exactly one Favorites row for shop 2005.
        assertEquals(1, dbCount("select count(*) from Favorites where data_id = 2005 and table_name = 'Shop'"))
        detail.onBackPressedDispatcher.onBackPressed()
        // Going back returns a result whose favoriteId is positive once the shop is a favourite.
        assertTrue(shadowOf(detail).resultIntent.getIntExtra("favoriteId", 0) > 0)
        // Opening the detail also wrote a History row for the shop.
        assertEquals(1, dbCount("select count(*) from History where data_id = 2005 and table_name = 'Shop'"))
    }

    @Test
    fun stayListOpensTheStayAndItsWebsite() {
        val main = screens.findSection(compose, GuideMenu.ACCOMMODATION)
        // Stays use the same count_shop text as shops.
        compose.assertShows(main.getString(R.string.count_shop, 3), "湖景飯店")
        filterBy("旅館")
        compose.assertShows(main.getString(R.string.count_shop, 1))
        compose.onNodeWithText("湖景飯店").performClick()
        screens.follow(StayContent::class.java)
        compose.assertShows("湖景飯店", "+886-3-300-3001")
        compose.onNodeWithText(main.getString(R.string.website)).performScrollTo().performClick()
        val site = screens.next()
        assertEquals(Intent.ACTION_VIEW, site.action)
        // The website button starts ACTION_VIEW on the stay's own page.
        assertTrue(site.dataString!!.endsWith("/site/stay/3001"))
    }

    @Test
    fun distanceSortLeavesOutAPlaceWithOnlyOneCoordinate() {
        // Shop 2001 loses its longitude and stay 3001 its latitude, and each keeps its other
        // coordinate.
        DatabaseUtil.getDataBase().execSQL("update Shop set longitude = '' where data_id = 2001")
        DatabaseUtil.getDataBase().execSQL("update Accommodation set latitude = '' where data_id = 3001")
        val here = Location("gps").apply { latitude = 24.9929; longitude = 121.30106 }
        // Only the shop query sets a distance sort; the stay query is given just the location.
        val shops = ShopRepository().getAll(ShopModel.Param().apply { location = here; sortType = SortType.DISTANCE })
        val stays = StayRepository().getAll(StayModel.Param().apply { location = here })
        // isNotEmpty keeps the check from passing on an empty list.
        assertTrue(shops.isNotEmpty() && shops.none { it.dataId == 2001 })
        assertTrue(stays.isNotEmpty() && stays.none { it.dataId == 3001 })
    }
}
