/*
 * Checks the Me tab of the main screen and the screens it opens: greeting, crowd and weather
 * cards, nearby places, favourites, recently viewed, alerts, notification and push history,
 * weather, and share or praise. Most tests open the tab with profileTab and click items by their
 * string resources. Data is seeded either with loadData or by writing straight into the app
 * database through db. ShadowTaoyuanGeocoder answers every location lookup with postal code 330,
 * and the tests expect TownShip.TAOYUAN from it. Started activities are checked through Screens'
 * follow and waitNext.
 */
package com.melvitix.fusing.module.other

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.R
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.guide.ShadowLocationServices
import com.melvitix.fusing.module.guide.standAt
import com.melvitix.fusing.module.other.alert.Alert
import com.melvitix.fusing.module.other.alert.AlertContent
import com.melvitix.fusing.module.other.alert.repo.AlertRepository
import com.melvitix.fusing.module.other.crowd.Crowd
import com.melvitix.fusing.module.other.favorite.Favorite
import com.melvitix.fusing.module.other.favorite.repo.FavoriteRepository
import com.melvitix.fusing.module.other.fcmHistory.FCMHistory
import com.melvitix.fusing.module.other.googlePlace.PlaceList
import com.melvitix.fusing.module.other.googlePlace.PlaceMap
import com.melvitix.fusing.module.other.googlePlace.model.GooglePlaceModel
import com.melvitix.fusing.module.other.notificationHistory.NotificationHistory
import com.melvitix.fusing.module.other.profile.Profile
import com.melvitix.fusing.module.other.recentlyVIewed.RecentlyViewed
import com.melvitix.fusing.module.other.weather.Weather
import com.melvitix.fusing.module.other.weather.viewModel.WeatherViewModel
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.module.tourist.assertShows
import com.melvitix.fusing.module.tourist.trigger.TriggerPage
import com.melvitix.fusing.service.FCMService
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.util.addHistory
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Me tab (Profile, tab 4 of the main screen) and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW-w400dp-h3000dp", shadows = [ShadowLocationServices::class, ShadowTaoyuanGeocoder::class],
    instrumentedPackages = ["com.google.android.gms.location"])
/**
 * The 3000dp height gives the tab room to lay out its lower cards, which the tests click without
 * scrolling lists by hand.
 */
class ProfileTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val screens = Screens()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each use reads DatabaseUtil.dataBase afresh.
     */
    private val db get() = DatabaseUtil.dataBase

    /**
     * Reads StandIn.server once when the test instance is built, before any test body runs.
     */
    init {
        StandIn.server
    }

    /** The main screen on the Me tab; with [standing], the location is granted once the main screen runs (as when the
     *  user answers the tab's request), so its start-up location notifications stay out of these tests. */
    private fun profileTab(standing: Boolean = false): Profile = screens.open(MainActivity::class.java).let {
        if (standing) standAt(24.9929, 121.30106)
        it.setCurrentBottomTabIndex(4)
        compose.waitForIdle()
        // The page at index 4 is the Profile, whose view model the tests inspect.
        it.pages[4] as Profile
    }

    /**
     * Clicks by string resource, so the label follows the zh-rTW locale of the config.
     */
    private fun click(id: Int) = compose.click(context.getString(id))

    @Test
    fun profileShowsGreetingAreaInfoWeatherAndTopScenicOfItsTown() {
        // Greetings and the town's scenic spots come from Mobile.db, which loadData fills.
        loadData()
        val profile = profileTab(standing = true)
        // Waits for the greeting list, exactly three crowd entries, and the town found for the
        // location.
        assertTrue(waitUntil { profile.vm.greetingList.isNotEmpty() && profile.vm.crowds.size == 3 && profile.vm.town == TownShip.TAOYUAN })
        compose.assertShows(profile.vm.greetingList[0].title, context.getString(R.string.profile_crowd), "°C")
        // onResume is called by hand after the town is known, and only then are that town's top
        // scenic spots expected.
        profile.onResume()
        compose.assertShows("湖畔公園", "藝術村")
    }

    @Test
    fun nearbyFoodListsPlacesOfThatTypeAndOpensTheirMap() {
        profileTab(standing = true)
        click(R.string.food_title)
        val list = screens.follow(PlaceList::class.java)
        // The food entry opens PlaceList with type 1.
        assertEquals(1, list.intent.getIntExtra("type", 0))
        compose.assertShows("老王牛肉麵", "湖景咖啡")
        compose.onNodeWithContentDescription("地圖圖示").performClick()
        @Suppress("UNCHECKED_CAST")
        val places = screens.waitNext().also { assertEquals(PlaceMap::class.java.name, it.component!!.className) }
            .getSerializableExtra("list") as List<GooglePlaceModel>
        // The map gets places of that type, including 夜市小吃攤, and leaves out 老街伴手禮.
        assertTrue(places.any { it.name == "夜市小吃攤" } && places.none { it.name == "老街伴手禮" })
    }

    @Test
    fun nearAreaWeatherFollowsTheTownFoundForTheLocation() {
        val asked = StandIn.server.requests().size
        val profile = profileTab(standing = true)
        assertTrue(waitUntil { profile.vm.town == TownShip.TAOYUAN })
        // The weather request carries the coordinates given to standAt.
        assertTrue(waitUntil { StandIn.server.requests().drop(asked).any { it.startsWith("GET /api/weather?lat=24.9929&long=121.30106") } })
    }

    @Test
    fun favouritesOpenTheirPlaceAndAreRemovedInTheirList() {
        loadData()
        // Emptied first, so the tab shows exactly the two favourites added next.
        db.delete("Favorites", null, null)
        FavoriteRepository().add(CategoryType.SCENIC, 1001)
        FavoriteRepository().add(CategoryType.FOOD, 2001)
        profileTab()
        compose.click("湖畔公園")
        // Clicking a favourite on the tab opens its place with the scenic model of dataId 1001.
        assertEquals(1001, (screens.waitNext().getSerializableExtra("model") as ScenicModel).dataId)
        click(R.string.want_more)
        screens.follow(Favorite::class.java)
        compose.assertShows("湖畔公園", "老王牛肉麵")
        // The first selection key belongs to 老王牛肉麵, since only 湖畔公園 is left afterwards.
        compose.onAllNodesWithContentDescription("我的最愛選擇鍵").onFirst().performClick()
        assertEquals(listOf("湖畔公園"), FavoriteRepository().getAll("zh-tw").map { it.name })
    }

    @Test
    fun recentlyViewedListsWhatWasOpened() {
        loadData()
        // Records scenic entry 1003, which the loaded data names 海岸步道.
        addHistory(1003, "Scenic")
        profileTab()
        click(R.string.recently_viewed)
        screens.follow(RecentlyViewed::class.java)
        compose.assertShows("海岸步道")
    }

    @Test
    fun crowdCardOpensTheCrowdLevels() {
        profileTab()
        click(R.string.profile_crowd)
        screens.follow(Crowd::class.java)
        compose.assertShows(context.getString(R.string.da_xi_old_street), context.getString(R.string.shi_men_reservoir_scenic_area))
    }

    @Test
    fun alertsListOpensTheDetailWhichMarksItRead() {
        // A single unread alert (isCheck 0) that has not yet expired.
        db.delete("Alert", null, null)
        db.insert("Alert", null, ContentValues().apply {
            put("id", "A1"); put("headline", "豪雨特報"); put("description", "山區有豪雨"); put("isCheck", 0)
            put("date_created", "2026-01-01T08:00:00"); put("date_expires", "2099-01-01 00:00:00")
        })
        profileTab()
        click(R.string.profile_alert)
        screens.follow(Alert::class.java)
        compose.click("山區有豪雨")
        screens.follow(AlertContent::class.java)
        compose.assertShows("豪雨特報")
        // Opening the detail set isCheck to 1 in the database.
        db.rawQuery("select isCheck from Alert where id = 'A1'", null).use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }
    }

    @Test
    fun readingAnAlertMarksOnlyThatAlert() {
        db.delete("Alert", null, null)
        // The two ids differ only where "_" stands, which a SQL LIKE pattern would read as any
        // single character.
        listOf("A_1", "AB1").forEach { id ->
            db.insert("Alert", null, ContentValues().apply {
                put("id", id); put("headline", "豪雨特報"); put("description", "山區有豪雨"); put("isCheck", 0)
                put("date_created", "2026-01-01T08:00:00"); put("date_expires", "2099-01-01 00:00:00")
            })
        }
        AlertRepository().updateDataChecked("A_1")
        // Exactly one row is marked, and it is A_1.
        db.rawQuery("select id from Alert where isCheck = 1", null).use { it.moveToFirst(); assertEquals(1, it.count); assertEquals("A_1", it.getString(0)) }
    }

    @Test
    fun notificationHistoryOpensItsPointAndPushHistoryListsItsMessages() {
        // One unread local notification for content 9011.
        db.delete("NotificationLog", null, null)
        db.insert("NotificationLog", null, ContentValues().apply {
            put("content_id", 9011); put("name", "湖畔入口"); put("trigged_time", "2026-01-01 08:00:00"); put("isCheck", 0); put("template_id", 1)
        })
        // a push arrives as Firebase hands it to the app's messaging service
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
            // A notification title and a data_id, under the keys RemoteMessage reads from its
            // bundle.
            putString("gcm.n.e", "1"); putString("gcm.n.title", "湖景推播"); putString("data_id", "9012")
        }))
        profileTab()
        click(R.string.profile_notification_history)
        val history = screens.follow(NotificationHistory::class.java)
        compose.click("湖畔入口")
        // Clicking a logged notification opens its TriggerPage and closes the history screen.
        assertEquals(TriggerPage::class.java.name, screens.waitNext().component!!.className)
        assertTrue(history.isFinishing)
        // The tab is reopened because the history screen has finished.
        profileTab()
        click(R.string.profile_fcm_history)
        screens.follow(FCMHistory::class.java)
        compose.assertShows("湖景推播")
    }

    @Test
    fun weatherShowsTheWeekOfItsTown() {
        // Opened directly with the town extra, without going through the tab.
        val weather = screens.open(Weather::class.java, Intent(context, Weather::class.java).putExtra("town", TownShip.TAOYUAN))
        val vm = ViewModelProvider(weather)[WeatherViewModel::class.java]
        assertTrue(waitUntil { vm.weekWeathers.isNotEmpty() && vm.weatherModel != null })
        // The current weather text must be on screen once both the week and the current model have
        // loaded.
        compose.assertShows(vm.weatherModel!!.wx)
    }

    @Test
    fun shareAndPraiseOpenTheStorePage() {
        // The store page address is built from the app's package name.
        val store = "https://play.google.com/store/apps/details?id=${context.packageName}"
        profileTab()
        click(R.string.share_app)
        val chooser = screens.waitNext()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Share wraps a send intent in a chooser, and the store address is the wrapped intent's
        // EXTRA_TEXT.
        @Suppress("DEPRECATION")
        assertEquals(store, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))
        click(R.string.praise)
        // Praise opens an intent whose data is the store address itself.
        assertEquals(store, screens.waitNext().dataString)
    }
}
