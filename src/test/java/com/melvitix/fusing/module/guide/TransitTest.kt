/*
 * Drives the transit guide screens under Robolectric against the shared server from StandIn, with
 * location services shadowed and the user placed at fixed coordinates before every test. Most
 * tests launch a screen and wait for its view model or its visible text. They then tap through
 * with the Compose rule and check the Intent the screen started, often opening that Intent as the
 * next screen so its own view model can be read. Server faults are cleared before each test and
 * closeScreens runs after each one.
 */
package com.melvitix.fusing.module.guide

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.melvitix.fusing.R
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.guide.bus.BusMap
import com.melvitix.fusing.module.guide.bus.BusRoute
import com.melvitix.fusing.module.guide.bus.BusStop
import com.melvitix.fusing.module.guide.bus.NearBusStop
import com.melvitix.fusing.module.guide.bus.NearBusStopMap
import com.melvitix.fusing.module.guide.bus.NearBusStopRouting
import com.melvitix.fusing.module.guide.bus.model.BusModel
import com.melvitix.fusing.module.guide.bus.viewModel.BusNearStopViewModel
import com.melvitix.fusing.module.guide.bus.viewModel.BusRouteViewModel
import com.melvitix.fusing.module.guide.bus.viewModel.BusStopViewModel
import com.melvitix.fusing.module.guide.highrail.HighRail
import com.melvitix.fusing.module.guide.highrail.HighRailSelection
import com.melvitix.fusing.module.guide.highrail.HighRailTimetable
import com.melvitix.fusing.module.guide.highrail.viewModel.HighRailViewModel
import com.melvitix.fusing.module.guide.mrt.MRT
import com.melvitix.fusing.module.guide.mrt.MRTSelection
import com.melvitix.fusing.module.guide.mrt.MRTTimetable
import com.melvitix.fusing.module.guide.mrt.repo.MRTRepository
import com.melvitix.fusing.module.guide.mrt.viewModel.MRTViewModel
import com.melvitix.fusing.module.guide.parking.Parking
import com.melvitix.fusing.module.guide.parking.ParkingMap
import com.melvitix.fusing.module.guide.parking.model.ParkingModel
import com.melvitix.fusing.module.guide.parking.viewModel.ParkingViewModel
import com.melvitix.fusing.module.guide.toilet.Toilet
import com.melvitix.fusing.module.guide.toilet.ToiletMap
import com.melvitix.fusing.module.guide.toilet.model.ToiletModel
import com.melvitix.fusing.module.guide.ubike.UBike
import com.melvitix.fusing.module.guide.ubike.UBikeMap
import com.melvitix.fusing.module.guide.ubike.model.UBikeModel
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** High-speed rail, metro, buses, bikes, parking and toilets. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW", shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
class TransitTest {
    /**
     * An empty rule launches nothing itself; it finds whatever activity launch or open brings up,
     * so node queries only work once a screen is open.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun close() = closeScreens()

    /**
     * Used to read string resources and to build the Intents that carry a place to a screen.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The same server object serves every test, so a fault set by one test stays in force until
     * clearFaults is called.
     */
    private val server = StandIn.server

    @Before
    fun atTheRailwayStation() {
        // This must come before any screen is launched, or a fault set by an earlier test would
        // still apply to its first requests.
        server.clearFaults()
        // This is the user's position for every test; stopsAroundTheUserThenTheMapAtTheUser
        // expects exactly these two numbers in the map Intent.
        standAt(24.9892, 121.3144)
    }

    /**
     * Needs an exact text match and returns whether the text appeared before waitUntil gave up;
     * callers wrap the result in assertTrue.
     */
    private fun shows(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) = compose.tap(text)

    /** The place a detail screen hands on: Lakeside Park. */
    private fun nearLakeside(type: Class<*>) = Intent(context, type).putExtra("latitude", 24.9947).putExtra("longitude", 121.3016)

    @Test
    fun highRailTimetableBetweenTwoStations() {
        val rail = launch(HighRail::class.java)
        val vm = ViewModelProvider(rail)[HighRailViewModel::class.java]
        // The station list must be filled before any search, so a later failure points at the
        // selection flow rather than at loading.
        assertTrue(waitUntil { vm.stations.isNotEmpty() })
        assertTrue(shows("列車正常營運"))
        click("搜尋")
        // Searching with nothing picked brings up a prompt; it is matched as a substring because
        // the message may hold more text around it.
        assertTrue(waitUntil { compose.onAllNodesWithText("請輸入出發站", substring = true).fetchSemanticsNodes().isNotEmpty() })
        click("確定")
        click(context.getString(R.string.my_location))
        // The tap on the location field opened HighRailSelection on top of rail; the station is
        // chosen there.
        pick<HighRailSelection>(rail) { click("中央站") }
        click(context.getString(R.string.key_in_the_destination))
        pick<HighRailSelection>(rail) { click("台中站") }
        click("搜尋")
        // The timetable screen exists only as the Intent that rail started; opening it gives a
        // second HighRailViewModel, separate from vm.
        val timetable = open<HighRailTimetable>(started(rail, HighRailTimetable::class.java))
        val trains = ViewModelProvider(timetable)[HighRailViewModel::class.java]
        assertTrue(waitUntil { trains.timeTable.isNotEmpty() })
        // All rows must carry the chosen pair, so a single row for another station fails the test.
        assertTrue(trains.timeTable.all { it.departureStation == "中央站" && it.destinationStation == "台中站" })
        assertTrue(shows(trains.timeTable.first().departureTime))
    }

    @Test
    fun metroTimetableBetweenTwoStations() {
        val mrt = launch(MRT::class.java)
        val vm = ViewModelProvider(mrt)[MRTViewModel::class.java]
        assertTrue(waitUntil { vm.mrtStations.isNotEmpty() })
        assertTrue(shows("捷運正常營運"))
        click(context.getString(R.string.my_location))
        pick<MRTSelection>(mrt) { click("A1 北車站") }
        click(context.getString(R.string.key_in_the_destination))
        pick<MRTSelection>(mrt) { click("A12 機場第一航廈") }
        click("搜尋")
        val timetable = open<MRTTimetable>(started(mrt, MRTTimetable::class.java))
        val trains = ViewModelProvider(timetable)[MRTViewModel::class.java]
        assertTrue(waitUntil { trains.timeTable.isNotEmpty() })
        assertTrue(trains.timeTable.all { it.departureStation == "北車站" && it.destinationStation == "機場第一航廈" })
        assertTrue(shows(trains.timeTable.first().arrivalTime))
    }

    @Test
    fun metroTimetableThatFailsToLoadReplacesThePreviousPairs() {
        // Built without a screen, so the same list can be watched across a request that succeeds
        // and one that fails.
        val vm = MRTViewModel(MRTRepository())
        // Runs the same check once for each fault status in the list.
        listOf(500, 0).forEach { status ->
            server.clearFaults()
            vm.getTimetable("zh-tw", "A1", "A12")
            // The A1→A12 rows must be present first; otherwise the empty check below would pass
            // without proving that anything was replaced.
            assertTrue(waitUntil { vm.timeTable.isNotEmpty() })
            // From here on, the timetable endpoint answers with the given status.
            server.fail("GetMetroStoSTimetable", status)
            vm.getTimetable("zh-tw", "A1", "A3")
            // Passes only if the failed A1→A3 request empties the list instead of leaving the
            // A1→A12 rows in place; the status goes into the message so the failing pass can be
            // seen.
            assertTrue("status $status", waitUntil(5_000) { vm.timeTable.isEmpty() })
        }
    }

    @Test
    fun busRouteSearchThenStopsWithArrivalTimesThenMap() {
        val search = launch(BusRoute::class.java)
        assertTrue(shows("5001"))
        // Tapping "7" narrows the route list, so route 5001 must drop out of view.
        click("7")
        assertTrue(waitUntil { compose.onAllNodesWithText("5001").fetchSemanticsNodes().isEmpty() })
        click("705")
        val route = started(search, BusStop::class.java)
        // The route is passed as a serialized BusModel.Routing; its routeName must be the tapped
        // route.
        assertEquals("705", (route.getSerializableExtra("model") as BusModel.Routing).routeName)

        val stops = open<BusStop>(route)
        val vm = ViewModelProvider(stops)[BusStopViewModel::class.java]
        assertTrue(waitUntil { vm.list.isNotEmpty() })
        // The stops come in this order for the direction that opens first.
        assertEquals(listOf("高鐵站", "運動公園", "南站", "火車站"), vm.list.map { it.name })
        // Switching direction reverses the route, so the first stop becomes the far end.
        click("往 高鐵站")
        assertTrue(waitUntil { vm.list.first().name == "火車站" })
        // every stop shows its arrival (or no-service) text
        vm.list.forEach { stop -> vm.getStatus(stop) { text, _, _ -> assertTrue(shows(text)) } }

        // The map icon has no text and is found by its content description.
        compose.onNodeWithContentDescription("地圖圖示").performClick()
        val map = started(stops, BusMap::class.java)
        // After the switch the direction extra must be 1; with the default of 0, a missing extra
        // also fails.
        assertEquals(1, map.getIntExtra("direction", 0))
        open<BusMap>(map)
        // The bus position request must carry both the route and the direction handed on.
        assertTrue(waitUntil { server.requests().any { it.contains("/GetBusPosition?RouteName=705&Direction=1") } })
    }

    @Test
    fun busRouteSearchFromTheKeyboardKeepsTheTypedName() {
        val search = launch(BusRoute::class.java)
        assertTrue(shows("5001"))
        // The text is typed into the first node that accepts text input, and the search is then
        // sent with the keyboard action rather than a button.
        compose.onNode(hasSetTextAction()).performTextInput("705")
        compose.onNode(hasSetTextAction()).performImeAction()
        val vm = ViewModelProvider(search)[BusRouteViewModel::class.java]
        // The view model must keep the typed name as its keyword.
        assertEquals("705", vm.keyword)
        assertTrue(waitUntil { compose.onAllNodesWithText("5001").fetchSemanticsNodes().isEmpty() })
    }

    @Test
    fun stopsAroundTheUserThenTheMapAtTheUser() {
        val near = launch(NearBusStop::class.java)
        // The map icon is tapped only after the nearby stops have loaded.
        assertTrue(waitUntil { ViewModelProvider(near)[BusNearStopViewModel::class.java].list.isNotEmpty() })
        compose.onNodeWithContentDescription("地圖圖示").performClick()
        val map = started(near, NearBusStopMap::class.java)
        // The map gets the user's own position from the @Before step, accurate to 1e-6 degrees.
        assertEquals(24.9892, map.getDoubleExtra("latitude", 0.0), 1e-6)
        assertEquals(121.3144, map.getDoubleExtra("longitude", 0.0), 1e-6)
    }

    @Test
    fun stopsNearAPlaceThenTheRoutesAtAStop() {
        // The Intent carries the Lakeside Park coordinates, so stops are looked up around that
        // place instead of the user.
        val near = launch(NearBusStop::class.java, nearLakeside(NearBusStop::class.java))
        assertTrue(shows("湖畔公園"))
        compose.onNodeWithContentDescription("地圖圖示").performClick()
        val map = started(near, NearBusStopMap::class.java)
        // The list extra is a serialized list; only its NearStop entries count, and the first one
        // must be the place's own stop.
        assertEquals("湖畔公園", (map.getSerializableExtra("list") as List<*>).filterIsInstance<BusModel.NearStop>().first().name)

        click("火車站")
        // Tapping a stop starts NearBusStopRouting, which is opened to list the routes serving
        // that stop.
        val routing = open<NearBusStopRouting>(started(near, NearBusStopRouting::class.java))
        assertTrue(shows("705"))
        click("705")
        // 705 leaves the railway station on its way back to the high-speed rail station
        val stops = open<BusStop>(started(routing, BusStop::class.java))
        val vm = ViewModelProvider(stops)[BusStopViewModel::class.java]
        assertTrue(waitUntil { vm.list.isNotEmpty() })
        // The stop list opens with the tapped stop first, in the direction the route takes from
        // there.
        assertEquals("火車站", vm.list.first().name)
    }

    @Test
    fun bikeStationsListThenMap() {
        val bikes = launch(UBike::class.java)
        assertTrue(shows("火車站前"))
        click("火車站前")
        val map = started(bikes, UBikeMap::class.java)
        // The map receives the station as a serialized UBikeModel.
        assertEquals("火車站前", (map.getSerializableExtra("model") as UBikeModel).name)
        open<UBikeMap>(map)
    }

    @Test
    fun parkingNearAPlaceThenMap() {
        val parking = launch(Parking::class.java, nearLakeside(Parking::class.java))
        // The list only fills after the parking request made around the Intent's position.
        assertTrue(shows("湖畔停車場"))
        // The request to /v1/pois must carry the latitude from the Intent, not the user's.
        assertTrue(server.requests().any { it.startsWith("GET /v1/pois") && it.contains("24.9947") })
        click("湖畔停車場")
        val map = started(parking, ParkingMap::class.java)
        // The tapped lot reaches the map as a ParkingModel, identified by its uid.
        assertEquals("P001", (map.getSerializableExtra("model") as ParkingModel).uid)
        open<ParkingMap>(map)
    }

    @Test
    fun parkingWithTheTokenRefusedKeepsLoading() {
        // Every /v1/pois request is refused with 401 from here on.
        server.fail("/v1/pois", 401)
        val parking = launch(Parking::class.java, nearLakeside(Parking::class.java))
        val vm = ViewModelProvider(parking)[ParkingViewModel::class.java]
        // Waits until the request has actually been made, so the checks below judge the response
        // and not the time before it.
        assertTrue(waitUntil { server.requests().any { it.startsWith("GET /v1/pois") } })
        // The condition never holds, so this simply waits one second for a late reply to change
        // the state.
        waitUntil(1_000) { false }
        // After the refusal the screen is still loading and its list is still empty.
        assertTrue(vm.isLoading)
        assertTrue(vm.list.isEmpty())
    }

    @Test
    fun toiletsNearAPlaceThenMap() {
        val toilets = launch(Toilet::class.java, nearLakeside(Toilet::class.java))
        assertTrue(shows("湖畔公園公廁"))
        click("湖畔公園公廁")
        val map = started(toilets, ToiletMap::class.java)
        // The toilet is handed to the map as a serialized ToiletModel.
        assertEquals("湖畔公園公廁", (map.getSerializableExtra("model") as ToiletModel).name)
        open<ToiletMap>(map)
    }
}
