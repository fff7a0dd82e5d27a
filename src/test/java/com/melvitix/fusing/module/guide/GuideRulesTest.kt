/*
 * Checks the transport screens' view models directly, and one screen through Robolectric, under
 * the zh-TW locale. It covers bus stop status texts, distance and parking-space texts, route
 * durations, a bus route with no stops, and how the toilet view model treats late or repeated
 * answers. Most tests build a view model on a real or inline repository and call its text methods
 * with hand-made models. The toilet tests pass an IToilet whose callbacks the test holds or calls
 * at once, so the test sets the order of answers.
 */
package com.melvitix.fusing.module.guide

import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.guide.bus.BusStop
import com.melvitix.fusing.module.guide.bus.model.BusModel
import com.melvitix.fusing.module.guide.bus.repo.BusRepository
import com.melvitix.fusing.module.guide.bus.viewModel.BusNearStopViewModel
import com.melvitix.fusing.module.guide.bus.viewModel.BusStopViewModel
import com.melvitix.fusing.module.guide.parking.model.ParkingModel
import com.melvitix.fusing.module.guide.parking.repo.ParkingRepository
import com.melvitix.fusing.module.guide.parking.viewModel.ParkingViewModel
import com.melvitix.fusing.module.guide.routes.model.RoutesModel
import com.melvitix.fusing.module.guide.routes.model.RoutesModel.Leg.Step
import com.melvitix.fusing.module.guide.routes.repo.RoutesRepository
import com.melvitix.fusing.module.guide.routes.viewModel.RoutesViewModel
import com.melvitix.fusing.module.guide.toilet.model.ToiletModel
import com.melvitix.fusing.module.guide.toilet.repo.IToilet
import com.melvitix.fusing.module.guide.toilet.viewModel.ToiletViewModel
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDateTime

/** The rules the transport screens show their figures by, and their error paths. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW")
class GuideRulesTest {
    /**
     * createEmptyComposeRule starts no activity of its own; it reaches the Compose content of
     * whatever screens the test launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Destroys every screen that launch started, so no screen or recomposer outlives its test.
     */
    @After
    fun close() = closeScreens()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun busStopStatusTextByServiceAndEstimate() {
        val vm = BusStopViewModel(BusRepository())
        // Feeds one stop through getStatus and returns the text passed to its callback; if
        // getStatus never calls back, the result stays "none".
        fun status(status: Int, next: String = "", estimate: Int = 0, bus: String = ""): String {
            var shown = "none"
            vm.getStatus(BusModel.Stop().apply { stopStatus = status; nextBusTime = next; estimateTime = estimate; busNumber = bus }) { t, _, _ -> shown = t }
            return shown
        }
        // Status codes 4, 3 and 2 each map to a fixed text, whatever the times.
        assertEquals("未營運", status(4))
        assertEquals("末班已過", status(3))
        assertEquals("不停靠", status(2))
        // With status 1 the next bus time is shown, except that "00:00" gives the not-yet-departed
        // text.
        assertEquals("12:15", status(1, "12:15"))
        assertEquals("未發車", status(1, "00:00"))
        // With status 0 and a bus number, the estimate in seconds picks the text: 120 with "00:00"
        // reads as departed, 0 as arriving, 45 as about to arrive, and 150 as whole minutes (2).
        assertEquals("已離站", status(0, "00:00", 120, "KKA-1"))
        assertEquals("進站中", status(0, "12:01", 0, "KKA-1"))
        assertEquals("將到站", status(0, "12:01", 45, "KKA-1"))
        assertEquals("2分", status(0, "12:03", 150, "KKA-1"))
        // Without a bus number the estimate plays no part and the next bus time is shown.
        assertEquals("12:01", status(0, "12:01", 45))
        // An unknown status gives no callback at all, so the default text remains.
        assertEquals("none", status(5))
    }

    @Test
    fun distancesAreShownInMetresBelowAKilometreElseInKilometres() {
        val near = BusNearStopViewModel(BusRepository())
        val stop = BusModel.NearStop().apply { latitude = "24.9947"; longitude = "121.3016" }
        // A user position of 0, 0 yields an empty text rather than a distance.
        assertEquals("", near.getDistance(stop, 0.0, 0.0))
        // The point is about 0.0017° of latitude and 0.0034° of longitude from the stop, roughly
        // 390 m, so the text is in metres.
        assertTrue(near.getDistance(stop, 24.9930, 121.3050).matches(Regex("\\d+(\\.\\d)? m")))
        // The railway station lies about 1.4 km from the stop, past a kilometre, so the text
        // switches to km with one decimal.
        assertTrue(near.getDistance(stop, 24.9892, 121.3144).matches(Regex("1\\.\\d km")))

        val parking = ParkingViewModel(ParkingRepository())
        val lot = ParkingModel().apply { lat = 24.9938; lng = 121.3040; total_lots = 50; available_lots = 12 }
        assertTrue(parking.getDistance(lot, Location("gps").apply { latitude = 24.9892; longitude = 121.3144 }).endsWith(" km"))
        // With no location the distance text is empty.
        assertEquals("", parking.getDistance(lot, null))
        assertEquals("12 / 50", parking.getSpace(lot))
        assertEquals("總車位數：12/50", parking.getLot(lot))
        // An available count of -1 shows the open text instead of a ratio, and the lot line then
        // shows only the total.
        assertEquals("開放中", parking.getSpace(lot.apply { available_lots = -1 }))
        assertEquals("總車位數：50", parking.getLot(lot))
        // With the total also -1, the lot line falls back to the no-information text.
        assertEquals("暫無停車資訊", parking.getLot(lot.apply { total_lots = -1 }))
    }

    @Test
    fun routeDurationRunsFromTheSearchToTheLastArrivalPlusTheWalksAfter() {
        val vm = RoutesViewModel(RoutesRepository())
        // getDuration measures from this search time, 08:00 local.
        vm.localDateTime = LocalDateTime.of(2025, 1, 1, 8, 0)
        // Builds a step whose staticDuration is written as seconds with an "s" suffix; only steps
        // given an arrival get transit details, with the arrival's time zone set to Asia/Taipei.
        fun step(mode: String, seconds: Int, arrival: String? = null) = Step().apply {
            travelMode = mode
            staticDuration = "${seconds}s"
            if (arrival != null) transitDetails = Step.TransitDetail().apply {
                stopDetails = Step.TransitDetail.StopDetails().apply { arrivalTime = arrival }
                localizedValues = Step.TransitDetail.LocalizedValues().apply {
                    arrivalTime = Step.TransitDetail.LocalizedValues.LocalizedValue().apply { timeZone = "Asia/Taipei" }
                }
            }
        }
        val steps = listOf(step("WALK", 300), step("TRANSIT", 1200, "2025-01-01T00:20:00Z"), step("WALK", 125))
        // From 08:00 in Asia/Taipei to the 00:20Z arrival (08:20 local) is 20 minutes; the
        // expected 23 minutes leave 3 for the 125 s walk after the transit, while the 300 s walk
        // before it adds nothing.
        assertEquals(23 * 60L, vm.getDuration(steps))
        // A route with no transit step gives 0.
        assertEquals(0L, vm.getDuration(listOf(step("WALK", 600))))
        val segment = RoutesModel.Leg.StepOverview.MultiModalSegments().apply { stepStartIndex = 0; stepEndIndex = 1 }
        // The segment spans steps 0 to 1, which are 300 s and 1200 s; the method is expected to
        // return 26 for them.
        assertEquals(26, vm.sumStepTime(segment, steps))
    }

    @Test
    fun aBusRouteWithoutStopsShowsTheNoticeAndGoesBack() {
        // The server is read before launch so it is in place when BusStop asks for route 999.
        StandIn.server
        val stops = launch(BusStop::class.java, Intent(context, BusStop::class.java)
            .putExtra("model", BusModel.Routing().apply { routeName = "999" }))
        // Route 999 has no stops, so the screen shows its notice; waitUntil polls until the notice
        // appears.
        assertTrue(waitUntil { compose.onAllNodesWithText("請注意").fetchSemanticsNodes().isNotEmpty() })
        compose.onNodeWithText("返回").performClick()
        // The back button on the notice finishes BusStop.
        assertTrue(stops.isFinishing)
    }

    @Test
    fun toiletsOfAnEarlierRequestAnsweredLateDoNotReplaceTheLastOnes() {
        // Holds each request's callback, so the test decides when and in which order requests are
        // answered.
        val answers = mutableListOf<(List<ToiletModel>) -> Unit>()
        val vm = ToiletViewModel(object : IToilet {
            override fun getList(param: ToiletModel.Param, callback: (List<ToiletModel>) -> Unit) { answers += callback }
        })
        vm.getData(ToiletModel.Param()) // at the default point
        vm.getData(ToiletModel.Param()) // at the fix
        val here = listOf(ToiletModel())
        // The second request is answered first, then the first arrives late with two toilets; the
        // list must still be the second answer's own object.
        answers[1](here)
        answers[0](listOf(ToiletModel(), ToiletModel()))
        assertTrue(vm.list === here)
    }

    @Test
    fun toiletsFoundAgainAsTheMapMovesAreListedOnce() {
        val vm = ToiletViewModel(object : IToilet {
            override fun getList(param: ToiletModel.Param, callback: (List<ToiletModel>) -> Unit) =
                callback(listOf(ToiletModel().apply { id = 1 }, ToiletModel().apply { id = 2 }))
        })
        // Both calls return ids 1 and 2; the second call adds neither again, so the list keeps one
        // entry per id.
        vm.getMapData(ToiletModel.Param())
        vm.getMapData(ToiletModel.Param())
        assertEquals(listOf(1, 2), vm.list.map { it.id })
    }
}
