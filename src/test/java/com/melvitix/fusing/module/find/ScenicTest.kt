/*
 * Drives the scenic spot list, detail and map of the discover tab, and also queries
 * ScenicRepository and ScenicViewModel directly. All of it runs over the rows written by the data
 * update before every test. here is the point that distances are measured from, and standAt gives
 * the same point to the location shadow for the 1 km sort. The map test reads MapViewModel's
 * driving distances, which it gets from StandIn.server, and checks that the request carried a key.
 */
package com.melvitix.fusing.module.find

import android.content.Intent
import android.location.Location
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.melvitix.fusing.R
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.enumeration.SortType
import com.melvitix.fusing.model.DistanceMatrixModel
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.scenic.ScenicMap
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.ScenicRepository
import com.melvitix.fusing.module.find.scenic.viewModel.ScenicViewModel
import com.melvitix.fusing.module.find.shared.map.model.MapModel
import com.melvitix.fusing.module.find.shared.map.viewModel.MapViewModel
import com.melvitix.fusing.module.guide.ShadowLocationServices
import com.melvitix.fusing.module.guide.guide.enumeration.GuideMenu
import com.melvitix.fusing.module.guide.standAt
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Scenic spots (jobs 13, 14, 18): Find tab → list → detail / map, from the rows of the data update. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW-w400dp-h1400dp")
class ScenicTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val screens = Screens()
    /**
     * From this point, spot 1001 is 846.6 m away, 1002 is 12.6 km away and 1003 is 22.5 km away.
     */
    private val here = Location("gps").apply { latitude = 24.9947; longitude = 121.3100 }

    @Before
    fun data() {
        StandIn.server.clearFaults()
        runDataUpdate()
    }

    @Test
    fun scenicListShowsTheDatabaseAndAKeywordNarrowsIt() {
        val main = screens.findSection(compose, GuideMenu.ATTRACTION)
        // Four spots are listed, and the first shows the opening hours 00:00 ~ 23:59.
        compose.assertShows(main.getString(R.string.count_scenic, 4), "湖畔公園", "00:00 ~ 23:59")
        // The only text field takes the keyword, and the search icon applies it.
        compose.onNode(hasSetTextAction()).performTextInput("老街")
        compose.onNodeWithContentDescription("搜尋圖示").performClick()
        compose.assertShows(main.getString(R.string.count_scenic, 1), "紅磚老街")
    }

    @Test
    @Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
    fun oneKilometreSortShowsTheSpotsNearTheUser() {
        standAt(here.latitude, here.longitude)
        val main = screens.findSection(compose, GuideMenu.ATTRACTION)
        compose.onNodeWithText(main.getString(R.string.sort)).performClick()
        compose.onNodeWithText(main.getString(R.string.sort_1km)).performClick()
        compose.onNodeWithText(main.getString(R.string.search)).performClick()
        // Only Lakeside Park lies within 1 km of here (scenicQueriesFilterSortAndMeasure), with its distance.
        compose.assertShows(main.getString(R.string.count_scenic, 1), "湖畔公園", "846.6 m")
    }

    @Test
    fun scenicDetailShowsTheSpotAndKeepsItsFavourite() {
        screens.findSection(compose, GuideMenu.ATTRACTION)
        compose.onNodeWithText("湖畔公園").performClick()
        val detail = screens.follow(ScenicContent::class.java)
        compose.assertShows("湖畔公園", "+886-3-300-1001", "中區湖濱路1號", "免費", "園區東側停車場")
        // Opening the detail has already written a History row for 1001, before any favourite.
        assertEquals(1, dbCount("select count(*) from History where data_id = 1001"))
        compose.onNodeWithContentDescription("我的最愛選擇鍵").performClick()
        assertEquals(1, dbCount("select count(*) from Favorites where data_id = 1001"))
        detail.onBackPressedDispatcher.onBackPressed()
        assertTrue(shadowOf(detail).resultIntent.getIntExtra("favoriteId", 0) > 0)
        // The repository then marks only that spot, through a favoriteID above 0.
        assertEquals(1, ScenicRepository().getAll(ScenicModel.Param().apply { language = "zh-tw" }).count { it.favoriteID > 0 })
    }

    @Test
    fun mapOpensForTheListAndForOneSpotAndGivesTheDrivingDistance() {
        screens.findSection(compose, GuideMenu.ATTRACTION)
        compose.assertShows("湖畔公園")
        compose.onNodeWithContentDescription("地圖圖示").performClick()
        val list = screens.waitNext()
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(1001, 1002, 1003, 1004), (list.getSerializableExtra("list") as List<MapModel>).map { it.id })
        screens.follow(ScenicMap::class.java, list)
        compose.assertShows(screens.activity.getString(R.string.map))

        val spot = ScenicRepository().get(1002, "zh-tw")
        // A second ScenicMap is opened directly on spot 1002 through its model extra.
        val map = screens.open(ScenicMap::class.java, Intent(screens.activity, ScenicMap::class.java).putExtra("model", spot))
        compose.assertShows("紅磚老街")
        // What a tapped marker's window shows: the driving distance from here to the spot.
        var far: DistanceMatrixModel? = null
        var near: DistanceMatrixModel? = null
        val vm = ViewModelProvider(map)[MapViewModel::class.java]
        vm.getDistanceMatrix(map, 24.9947, 121.3016, 24.8836, 121.2868) { far = it }
        vm.getDistanceMatrix(map, 24.9947, 121.3016, 24.9950, 121.3000) { near = it }
        // Both answers arrive through callbacks, so the test waits until each has set its value.
        assertTrue(waitUntil { far != null && near != null })
        // Distances come back as text with km or m, and durations as hours then minutes: the far
        // pair gives 16.2 km in 24 minutes, the near pair 214 m in 0.
        assertEquals(listOf("16.2 km", "0 小時 24 分", "214 m", "0 小時 0 分"), listOf(far!!.distance, far!!.duration, near!!.distance, near!!.duration))
        // The request went to the distance matrix path with a key parameter.
        assertTrue(StandIn.server.requests().any { it.contains("/maps/api/distancematrix/json") && it.contains("key=") })
    }

    @Test
    fun scenicQueriesFilterSortAndMeasure() {
        val repo = ScenicRepository()
        fun ids(block: ScenicModel.Param.() -> Unit) =
            repo.getAll(ScenicModel.Param().apply { language = "zh-tw"; block() }).map { it.dataId }
        // Ordered by distance from here: 1001 at 846.6 m, then 1004, then 1002 at 12.6 km, then
        // 1003 at 22.5 km.
        assertEquals(listOf(1001, 1004, 1002, 1003), ids { location = here; sortType = SortType.DISTANCE })
        // A 1000 m radius keeps only 1001.
        assertEquals(listOf(1001), ids { location = here; sortType = SortType.DISTANCE; distanceRadius = 1000 })
        assertEquals(listOf(1002, 1001, 1003, 1004), ids { sortType = SortType.HITS })
        assertEquals(listOf(1003, 1001, 1002, 1004), ids { sortType = SortType.TITLE })
        assertEquals(listOf(1001, 1003), ids { sortType = SortType.HITS; keyword = "步道" })
        // The category value is a comma list matched by any entry, so spots in 202 or 204 pass.
        assertEquals(listOf(1002, 1004), ids { sortType = SortType.HITS; category = "202,204" })
        assertEquals(listOf(1002), ids { sortType = SortType.HITS; town = "335" })
        // Category and town must both hold: only 1001 and 1004 are in category 501 and town 330.
        assertEquals(listOf(1001, 1004), ids { sortType = SortType.HITS; category = "501"; town = "330" })

        // The distance badge of the list: metres up to 1 km, then kilometres; nothing without a position.
        val vm = ScenicViewModel(repo, com.melvitix.fusing.module.other.favorite.repo.FavoriteRepository(),
            com.melvitix.fusing.repository.ImageRepository(), com.melvitix.fusing.repository.CategoryRepository())
        val spots = (1001..1003).map { repo.get(it, "zh-tw")!! }
        // Spot 1001 is under 1 km, so it shows metres; 1002 and 1003 show kilometres with one
        // decimal. A (0.0, 0.0) position counts as none and gives an empty string.
        assertEquals(listOf("846.6 m", "12.6 km", "22.5 km", ""),
            spots.map { vm.getDistance(it, here.latitude, here.longitude) } + vm.getDistance(spots[0], 0.0, 0.0))
    }
}
