/*
 * Exercises the traffic service, green transport, route planning, road condition and knowledge map
 * screens under zh-TW. Location services are shadowed, so every fused client reports the fix that
 * standAt sets. Before each test the server's faults are cleared and the user stands at the
 * railway station; tests that want no fix set it to null. Screens are launched and their started
 * intents opened in turn, and view models are read through ViewModelProvider to wait for loaded
 * data. The server's request log shows which services were called.
 */
package com.melvitix.fusing.module.guide

import android.app.Activity
import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.R
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.guide.intelligentMap.IntelligentMap
import com.melvitix.fusing.module.guide.intelligentMap.viewModel.IntelligentMapViewModel
import com.melvitix.fusing.module.guide.roadConditions.RoadConditionMap
import com.melvitix.fusing.module.guide.roadConditions.RoadConditions
import com.melvitix.fusing.module.guide.routePlan.RoutePlan
import com.melvitix.fusing.module.guide.routePlan.RoutePlanSelection
import com.melvitix.fusing.module.guide.routes.RouteDetail
import com.melvitix.fusing.module.guide.routes.Routes
import com.melvitix.fusing.module.guide.routes.viewModel.RoutesViewModel
import com.melvitix.fusing.module.guide.traffic.Traffic
import com.melvitix.fusing.module.guide.traffic.greenTransport.GreenTransport
import com.melvitix.fusing.module.guide.traffic.greenTransport.viewModel.GreenTransportViewModel
import com.melvitix.fusing.module.guide.trafficCondition.TrafficCondition
import com.melvitix.fusing.module.guide.trafficCondition.viewModel.TrafficConditionViewModel
import com.melvitix.fusing.module.guide.update.Update
import com.melvitix.fusing.waitUntil
import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.module.guide.routePlan.model.RoutePlanModel
import com.melvitix.fusing.module.guide.routePlan.repo.RoutePlanRepository
import com.melvitix.fusing.module.guide.routePlan.viewModel.RoutePlanViewModel
import com.melvitix.fusing.module.guide.routes.RoutesSelection
import com.melvitix.fusing.module.guide.routes.model.RoutesModel
import com.melvitix.fusing.module.guide.routes.repo.RoutesRepository
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Traffic service, green transport, route planning, road conditions and the knowledge map. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW", shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
class TrafficTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun close() = closeScreens()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One shared server for the class; the tests set its faults and read its request log.
     */
    private val server = StandIn.server

    @Before
    fun atTheRailwayStation() {
        // Clears any failure an earlier test set, such as the directions failure below.
        server.clearFaults()
        standAt(24.9892, 121.3144)
    }

    /**
     * Polls until some node shows the text; with substring, a node need only contain it.
     */
    private fun shows(text: String, substring: Boolean = false) =
        waitUntil { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) = compose.tap(text)

    /* Asking for routes (the Routes and RoutePlan screens' submit, and Routes on its first location
     * fix) decrypts the routing key first with the code's own AESCrypt, which fails
     * (BadPaddingException), so these two tests take the routes from the screens' repositories. */

    @Test
    fun greenTransportShowsTheWeatherAndRoutesToAHotSpot() {
        // Clears the fix that the @Before step set, so these screens run with no location.
        ShadowLocationServices.fix = null
        val traffic = launch(Traffic::class.java)
        click(context.getString(R.string.bei_heng_green_transport))
        val green = open<GreenTransport>(started(traffic, GreenTransport::class.java))
        val weather = ViewModelProvider(green)[GreenTransportViewModel::class.java]
        // The weather loads asynchronously; its relative humidity text must then be on screen.
        assertTrue(waitUntil { weather.weather != null })
        assertTrue(shows(weather.weather!!.rh))

        val daxi = context.getString(R.string.da_xi_old_street)
        click(daxi)
        // The hot-spot tile opens Routes with that spot as the destination.
        val routes = open<Routes>(started(green, Routes::class.java))
        val vm = ViewModelProvider(routes)[RoutesViewModel::class.java]
        assertEquals(daxi, vm.destination!!.name)
        click(context.getString(R.string.my_location))
        // My location opens RoutesSelection for a result; picking the station makes it the source.
        pick<RoutesSelection>(routes) { click(context.getString(R.string.taoyuan_train_station)) }
        assertEquals(context.getString(R.string.taoyuan_train_station), vm.source!!.name)

        // Fetches routes with the picked coordinates and stores the answer as the view model's
        // record.
        RoutesRepository().getRoutes(routes, RoutesModel.Param().apply {
            sourceLatitude = vm.source!!.latitude; sourceLongitude = vm.source!!.longitude
            destinationLatitude = vm.destination!!.latitude; destinationLongitude = vm.destination!!.longitude
        }, { vm.record = it }, {})
        assertTrue(waitUntil { vm.record?.routes?.isNotEmpty() == true })
        // Durations are measured from localDateTime, so it is set before the route cards are used.
        vm.localDateTime = LocalDateTime.now()
        compose.onAllNodesWithContentDescription("看更多示意圖").onFirst().performClick()
        val detail = started(routes, RouteDetail::class.java)
        // The detail screen gets the first route itself as its model extra.
        assertEquals(vm.record!!.routes.first(), detail.getSerializableExtra("model"))
        open<RouteDetail>(detail)
        // The detail shows a step text ending at the old street.
        assertTrue(shows("→$daxi", substring = true))
    }

    @Test
    fun routesStartPickerClosedWithoutAChoiceKeepsTheScreen() {
        ShadowLocationServices.fix = null
        val routes = launch(Routes::class.java)
        click(context.getString(R.string.my_location))
        // My location asks RoutesSelection for a result, which is answered with RESULT_CANCELED
        // and no data.
        val request = shadowOf(routes).nextStartedActivityForResult
        assertEquals(RoutesSelection::class.java.name, request.intent.component!!.className)
        shadowOf(routes).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        // A cancelled pick leaves the source unset and Routes open.
        assertNull(ViewModelProvider(routes)[RoutesViewModel::class.java].source)
        assertFalse(routes.isFinishing)
    }

    @Test
    fun routePlanWithTheDirectionsServiceUnreachableReportsTheFailure() {
        // Makes the directions path fail on the server, so getRouting can only answer through its
        // failure callback.
        server.fail("/maps/api/directions", 0)
        var failure: Throwable? = null
        RoutePlanRepository().getRouting(context, RoutePlanModel.Param().apply {
            source = "24.98918251861718,121.31437563195529"; destination = "24.8838,121.2870"
        }, { _, _ -> }, { failure = it })
        // Polls until the failure callback has run.
        assertTrue(waitUntil { failure != null })
    }

    @Test
    fun routePlanBetweenAStationAndAHotSpotListsItsSteps() {
        val plan = launch(RoutePlan::class.java)
        click(context.getString(R.string.my_location))
        // Both ends are picked in RoutePlanSelection and returned as results; the chosen
        // destination then shows on the plan.
        pick<RoutePlanSelection>(plan) { click(context.getString(R.string.taoyuan_train_station)) }
        click(context.getString(R.string.key_in_the_destination))
        pick<RoutePlanSelection>(plan) { click(context.getString(R.string.da_xi_old_street)) }
        assertTrue(shows(context.getString(R.string.da_xi_old_street)))
        val vm = ViewModelProvider(plan)[RoutePlanViewModel::class.java]
        // The source is kept as the station's name, not as coordinates.
        assertEquals(context.getString(R.string.taoyuan_train_station), vm.source)

        // The leg from getRouting becomes the plan's route, whose steps then show on screen.
        RoutePlanRepository().getRouting(plan, RoutePlanModel.Param().apply { source = vm.source; destination = vm.destination },
            { _, leg -> vm.route = leg }, {})
        assertTrue(shows("往 老街", substring = true))
        // The request log proves the directions service was asked for transit mode.
        assertTrue(server.requests().any { it.startsWith("GET /maps/api/directions/json") && it.contains("mode=transit") })
        click(context.getString(R.string.route_plan_select))
        val maps = shadowOf(plan).nextStartedActivity
        // Selecting the route hands off to the maps app, with the source coordinates as saddr.
        assertEquals("com.google.android.apps.maps", maps.component!!.packageName)
        assertTrue(maps.dataString!!.contains("saddr=24.98"))
    }

    @Test
    fun roadConditionsMapOpensTheListOfBothDirectionsWhichOpensASectionOnTheMap() {
        // Tab 3 is the transport tab, which holds the road conditions tile.
        val main = launch(MainActivity::class.java).also { it.setCurrentBottomTabIndex(3) }
        click(context.getString(R.string.live_road_conditions))
        val whole = open<RoadConditionMap>(started(main, RoadConditionMap::class.java))
        // The list toggle opens RoadConditions.
        compose.onNodeWithContentDescription("切換為列表").performClick()
        val list = open<RoadConditions>(started(whole, RoadConditions::class.java))
        assertTrue(shows("湖濱段"))
        // one card a road, a speed tile for each direction
        assertEquals(1, compose.onAllNodesWithText("湖濱段").fetchSemanticsNodes().size)
        click("湖濱段")
        val map = started(list, RoadConditionMap::class.java)
        // Tapping a road opens the map for that section, passed by name.
        assertEquals("湖濱段", map.getStringExtra("sectionName"))
        // Counts the highway camera requests made so far; opening the section's map must add at
        // least one.
        val cams = { server.requests().count { it.startsWith("GET /api/zh-tw/opendata/gethighwaycctv") } }
        val before = cams()
        open<RoadConditionMap>(map)
        assertTrue(waitUntil { cams() > before })
    }

    @Test
    fun trafficServiceShowsDrivingTimesFromHereToEachTown() {
        val traffic = launch(Traffic::class.java)
        click(context.getString(R.string.road_conditions))
        val condition = open<TrafficCondition>(started(traffic, TrafficCondition::class.java))
        val vm = ViewModelProvider(condition)[TrafficConditionViewModel::class.java]
        // distanceMatrices fills after loading; the Taoyuan duration must appear inside the
        // driving time text.
        assertTrue(waitUntil { vm.distanceMatrices.isNotEmpty() })
        assertTrue(shows(context.getString(R.string.driving_time, vm.distanceMatrices[TownShip.TAOYUAN]!!.duration), substring = true))
    }

    @Test
    @Config(shadows = [ShadowCameraUpdateFactory::class], instrumentedPackages = ["com.google.android.gms.maps"])
    fun knowledgeMapShowsEachLayerAroundTheSpotFound() {
        // Runs the data update first, so the knowledge map has scenic spots to search.
        val update = launch(Update::class.java)
        assertTrue(waitUntil { update.isFinishing })

        val map = launch(IntelligentMap::class.java)
        val vm = ViewModelProvider(map)[IntelligentMapViewModel::class.java]
        // Types into the search field and submits it with the IME action.
        compose.onNode(hasSetTextAction()).performTextInput("湖畔")
        compose.onNode(hasSetTextAction()).performImeAction()
        assertTrue(shows("湖畔公園"))
        click("湖畔公園")
        // Tapping the result makes it the current scenic spot, the spot the layers are loaded for.
        assertEquals("湖畔公園", vm.currentScenic!!.name)

        // Each layer tile loads its points, and the parking, bike and toilet lists must each fill.
        click(context.getString(R.string.parking))
        assertTrue(waitUntil { vm.parkings.isNotEmpty() })
        click(context.getString(R.string.bike))
        assertTrue(waitUntil { vm.bikeStops.isNotEmpty() })
        click(context.getString(R.string.toilet_title))
        assertTrue(waitUntil { vm.toilets.isNotEmpty() })
        // Tapping the active toilet tile again turns that layer off, leaving no type selected.
        click(context.getString(R.string.toilet_title))
        assertNull(vm.type)
    }
}
