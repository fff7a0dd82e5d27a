/*
 * Robolectric tests for the background services: FCMService and FCMActionService for push
 * messages, and LocationBaseService and GeofenceTransitionsIntentService for location-based
 * notifications and the alert sync. The helpers imitate what Android and Play services do: push
 * delivers a RemoteMessage, tap runs a notification's content intent, and enter sends a geofence
 * event through the pending intent the app registered. Results are read from the shadow
 * NotificationManager, from database tables through DatabaseUtil and from the server's request
 * log. The geofence tests need sync to run first, because enter asserts that a pending intent was
 * registered.
 */
package com.melvitix.fusing.service

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.Geofence
import com.google.firebase.messaging.RemoteMessage
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.other.alert.Alert
import com.melvitix.fusing.module.other.fcmHistory.FCMHistory
import com.melvitix.fusing.module.other.notificationHistory.NotificationHistory
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.trigger.TriggerPage
import com.melvitix.fusing.util.DatabaseUtil
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Background jobs: a push message opens its point (job 70); location notifications and the alerts sync (job 69). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW")
class ServicesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = StandIn.server
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * This location is both the device position given to sync and the triggering location of every
     * geofence event.
     */
    private val lake = at(24.9948, 121.3017)

    @Before
    fun setUp() {
        // The server is reached statically through StandIn, so a fault left by another test is
        // cleared first.
        server.clearFaults()
        // Both permissions are granted up front, so notification posting and location access are
        // allowed.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun at(lat: Double, long: Double) = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = long }

    private fun notes() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun detailId(intent: Intent) = (intent.getSerializableExtra("detailModel") as TouristModel.PointDetail).id

    /**
     * A count query always returns one row, so the first column of the first row is the count; use
     * closes the cursor.
     */
    private fun count(sql: String) = DatabaseUtil.getDataBase().rawQuery(sql, null).use { it.moveToFirst(); it.getInt(0) }

    /**
     * Formats now plus the given seconds in the format the tables store, so a negative value gives
     * a past time; for example, time(-86_400) is one day ago.
     */
    private fun time(seconds: Long) =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(System.currentTimeMillis() + seconds * 1000))

    /**
     * The "gcm.n.e" flag of "1" makes the message a notification message; without it the message
     * is data-only and is not shown.
     */
    private fun push(dataId: String, title: String, shown: Boolean = true) =
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
            if (shown) putString("gcm.n.e", "1")
            putString("gcm.n.title", title); putString("gcm.n.body", "…"); putString("data_id", dataId); putString("title", title)
        }))

    /** Runs a notification's tap: a service intent as Android starts it; returns the screen it opens. */
    private fun tap(index: Int): Intent {
        // Activity intents are returned as saved; a service intent is run through
        // FCMActionService, which must then start a screen.
        val pending = shadowOf(notes()[index].contentIntent)
        if (!pending.isService) return pending.savedIntent
        // Robolectric does not run a started service by itself, so the service's command is run
        // here with startId 1.
        Robolectric.buildService(FCMActionService::class.java, pending.savedIntent).create().startCommand(0, 1)
        assertTrue("a screen was started", waitUntil { shadowOf(app).peekNextStartedActivity() != null })
        return shadowOf(app).nextStartedActivity
    }

    /** Syncs the nearby points and alerts as MainActivity does at start-up; the next start registers them as geofences. */
    private fun sync(): LocationBaseService {
        // The first start fills LocationNotification from the server; the second is made only
        // after rows exist.
        val service = LocationBaseService(app, lake)
        service.startService()
        assertTrue(waitUntil { count("select count(*) from LocationNotification") > 0 })
        service.startService()
        return service
    }

    /** A geofence ENTER for the point named [name], sent as Play services sends it: through the registered pending intent. */
    private fun enter(name: String) {
        // The request id is the point's name; the circle lies near the lake location with a 175 m
        // radius and expires after 600 s.
        val geofence = Geofence.Builder().setRequestId(name).setCircularRegion(24.9947, 121.3016, 175f)
            .setExpirationDuration(600_000).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()
        // The geofence list extra carries each geofence as marshalled parcel bytes, the form the
        // event parser reads back.
        val bytes = Parcel.obtain().run { (geofence as Parcelable).writeToParcel(this, 0); marshall().also { recycle() } }
        val event = Intent()
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes))
            .putExtra("com.google.android.location.intent.extra.triggering_location", lake)
        // With FLAG_NO_CREATE this returns null unless a matching pending intent already exists,
        // so it finds the one registered by sync.
        val registered = PendingIntent.getService(app, 0, Intent(app, GeofenceTransitionsIntentService::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        assertNotNull("a fillable pending intent was registered", registered)
        // send fills the event's extras into the registered intent, which Android allows only when
        // the pending intent is mutable.
        registered.send(app, 0, event)
        // The started service is only recorded, so it is built from the next started intent and
        // its command is run.
        Robolectric.buildService(GeofenceTransitionsIntentService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
    }

    /**
     * The body runs while the activity is resumed; it is then torn down so screens do not pile up
     * between steps.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null, body: (T) -> Unit) =
        Robolectric.buildActivity(type, intent).setup().also { body(it.get()) }.pause().stop().destroy()

    /**
     * Returns a Boolean rather than failing, which lets it be used to check that a text is absent.
     */
    private fun shows(text: String) =
        waitUntil(5_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun assertShows(vararg texts: String) = texts.forEach {
        if (!shows(it)) throw AssertionError("no \"$it\" on screen:\n" + compose.onAllNodes(isRoot()).printToString(99))
    }

    @Test
    fun pushMessageNotifiesItsTapOpensThePointAndThePushHistoryListsIt() {
        push("9021", "老街新消息")
        val page = tap(0)
        assertEquals(TriggerPage::class.java.name, page.component!!.className)
        assertEquals(9021, detailId(page))
        open(TriggerPage::class.java, page) { assertShows("牌樓建於百年前") }
        open(FCMHistory::class.java) { assertShows("老街新消息") }
    }

    @Test
    fun enteringAPointsRadiusNotifiesOpensTriggerPageAndIsLoggedInTheNotificationHistory() {
        sync()
        enter("老街牌樓")
        assertTrue(waitUntil { notes().size == 1 })
        // The notification's title is the content's title, not the name used as the geofence id.
        assertEquals("牌樓的故事", notes()[0].extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        val page = tap(0)
        assertEquals(TriggerPage::class.java.name, page.component!!.className)
        assertEquals(9021, detailId(page))
        open(TriggerPage::class.java, page) { assertShows("牌樓建於百年前") }
        open(NotificationHistory::class.java) { assertShows("老街牌樓") }
    }

    @Test
    fun alertsInForceAreSyncedIntoTheAlertListAndExpiredOnesLeftOut() {
        sync()
        // Two alerts are stored after the sync; the update below makes the heat alert one day old.
        assertTrue(waitUntil { count("select count(*) from Alert") == 2 })
        // the heat alert runs out after the sync
        DatabaseUtil.getDataBase().execSQL("update Alert set date_expires = ? where id = ?", arrayOf(time(-86_400), "alert-heat-1"))
        // Only the first text may show: the expired alert and the alert left out at sync both stay
        // hidden.
        open(Alert::class.java) {
            assertShows("今明兩天山區有局部大雨")
            assertFalse(shows("午後氣溫") || shows("沿海強風"))
        }
    }

    @Test
    fun aSecondEntryWithinTheIntervalIsSilentAndLaterOnesNotifyAgain() {
        sync()
        enter("湖畔入口")
        assertTrue(waitUntil { notes().size == 1 })
        enter("湖畔入口")
        // The result is ignored: this only gives a second notification 2 s to appear before the
        // exact count is asserted.
        waitUntil(2_000) { notes().size > 1 }
        assertEquals(1, notes().size)
        // trigger_interval is 600 s: just after it, and a month later, the point notifies again
        listOf(601L, 30 * 86_400L).forEachIndexed { i, ago ->
            DatabaseUtil.getDataBase().execSQL("update NotificationLog set trigged_time = ?", arrayOf(time(-ago)))
            // Backdating the log by 601 s, just past the 600 s interval, and then by 30 days makes
            // each entry notify again, for totals of 2 and then 3.
            enter("湖畔入口")
            assertTrue("entry $ago s later", waitUntil { notes().size == 2 + i })
        }
        // Repeated entries update the single log row of the point instead of adding rows.
        assertEquals(1, count("select count(*) from NotificationLog"))
    }

    @Test
    fun pollingNotifiesOnlyPointsWithinTheRadiusAndReportsTheTrigger() {
        // setGPSCheck is called on the service that sync has already filled.
        sync().setGPSCheck()
        val manager = app.getSystemService(LocationManager::class.java)!!
        // 75 m from the lake deck (gps 12), 200 m from the lakeside entrance (gps 11)
        manager.allProviders.forEach {
            // Every provider is enabled and given the same fix with the current time, so any
            // provider the service listens to reports it.
            shadowOf(manager).setProviderEnabled(it, true)
            shadowOf(manager).simulateLocation(at(24.9960, 121.3030).apply { provider = it; time = System.currentTimeMillis() })
        }
        assertTrue(waitUntil { notes().isNotEmpty() })
        // This gives a second notification 2 s to appear, so that the list below also proves no
        // other point notified.
        waitUntil(2_000) { notes().size > 1 }
        assertEquals(listOf(9012), notes().indices.map { detailId(tap(it)) })
        assertTrue(waitUntil { server.requests().any { it.startsWith("POST /api/log?type=GPS&data_id=12&content_id=9012") } })
    }

    @Test
    fun eachPushKeepsItsOwnPointAndDataOnlyMessagesAreNotShown() {
        push("9011", "湖畔新消息")
        push("9021", "老街新消息")
        push("9012", "不顯示", shown = false)
        assertEquals(2, notes().size)
        // A set is compared because the order in which notifications are listed is not fixed.
        assertEquals(setOf(9011, 9021), listOf(0, 1).map { detailId(tap(it)) }.toSet())
        // The data-only message is neither shown nor logged in FCMLog.
        assertEquals(0, count("select count(*) from FCMLog where name = '不顯示'"))
    }
}
