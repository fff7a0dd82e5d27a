package com.melvitix.fusing.module.other

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.guide.update.Update
import com.melvitix.fusing.module.other.member.info.repo.MemberInfoRepository
import com.melvitix.fusing.module.other.member.login.repo.LoginRepository
import com.melvitix.fusing.module.other.member.register.model.RegisterModel
import com.melvitix.fusing.module.other.member.register.repo.RegisterRepository
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import java.lang.reflect.Proxy
import java.util.Locale

/** Test stand-in for the geocoder (none on the test device): every place lies in Taoyuan district, postal code 330. */
@Implements(Geocoder::class)
class ShadowTaoyuanGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.TAIWAN).apply { postalCode = "330" })
}

/**
 * Test stand-in for the location services (no Play services on the test device): the fused provider reports [fix]. Used with
 * `@Config(shadows = [ShadowFix::class], instrumentedPackages = ["com.google.android.gms.location"])` after [standAt].
 */
@Implements(LocationServices::class)
class ShadowFix {
    companion object {
        var fix: Location? = null

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, m, _ ->
                if (m.name == "getLastLocation" || m.name == "getCurrentLocation") Tasks.forResult(fix) else null
            } as FusedLocationProviderClient

        /** Geofences are taken and forgotten (the real client would reach for Play services and keep the main looper busy). */
        @JvmStatic
        @Implementation
        fun getGeofencingClient(context: Context): GeofencingClient =
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GeofencingClient::class.java)) { _, _, _ -> Tasks.forResult(null) } as GeofencingClient

        @JvmStatic
        @Resetter
        fun reset() {
            fix = null
        }
    }
}

/** Grants the location permissions and puts the device at [lat], [lng]; gives it the id (ANDROID_ID) a real device has. */
fun standAt(lat: Double, lng: Double) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5e1f0c3a9b2d4e67")
    ShadowFix.fix = Location("gps").apply { latitude = lat; longitude = lng }
}

/** Fills Mobile.db from the stand-in through the app's data update screen. */
fun loadData() {
    val update = Robolectric.buildActivity(Update::class.java).setup().get()
    assertTrue("data update finished", waitUntil(60_000) { update.isFinishing })
}

/** Screen after screen as a user goes; the one left is destroyed, so Compose sees one screen at a time. */
class Screens {
    private var current: ActivityController<out Activity>? = null

    val activity: Activity get() = current!!.get()

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T {
        close()
        return Robolectric.buildActivity(type, intent).setup().also { current = it }.get()
    }

    /** Left for the next test, the destroyed screen's queued tear-down keeps Compose there from getting idle: run it now. */
    fun close() {
        current?.pause()?.stop()?.destroy()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        current = null
    }

    /** The next screen the current one started (permission requests passed over). */
    fun next(): Intent {
        var next: Intent? = null
        assertTrue("a screen was started", waitUntil {
            next = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null || it.action?.startsWith("android.content.pm") != true }
            next != null
        })
        return next!!
    }

    fun <T : Activity> follow(type: Class<T>): T =
        open(type, next().also { assertEquals(type.name, it.component?.className) })
}

/** Waits until some text on screen holds each of [texts]; fails showing the screen's tree when one never does. */
fun ComposeTestRule.assertShows(vararg texts: String) = texts.forEach { text ->
    if (!com.melvitix.fusing.waitUntil { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() })
        throw AssertionError("no text \"$text\" on screen:\n" + onAllNodes(isRoot(), useUnmergedTree = true).printToString(maxDepth = 30) + StandIn.server.requests().joinToString("\n"))
}

const val SECRET = "abc12345"

/** The last SMS code the stand-in sent to [phone] (its state "sms"). */
fun smsCode(phone: String) = StandIn.server.data.state("sms")[phone] as String

/** The stand-in's record of a member, or null. */
@Suppress("UNCHECKED_CAST")
fun account(phone: String) = StandIn.server.data.list("members").firstOrNull { it["phone"] == phone }

private var serial = System.currentTimeMillis() % 1_000_000 * 100

/** A phone number no account has yet. */
fun newPhone() = "09%08d".format(serial++ % 100_000_000)

/** Registers [phone] through the app's register repository and the code the stand-in sent by SMS. */
fun register(phone: String, secret: String = SECRET) {
    val repo = RegisterRepository()
    var step = 0
    val model = RegisterModel().apply { name = "測試員"; this.phone = phone; this.secret = secret; secretConfirm = secret; email = "t@example.com" }
    repo.register("zh-tw", model) { ok, _, _ -> if (ok) step = 1 }
    assertTrue("registered", waitUntil { step == 1 })
    repo.messageVerity("zh-tw", phone, smsCode(phone)) { ok, _ -> if (ok) step = 2 }
    assertTrue("verified", waitUntil { step == 2 })
}

/** Signs in through the app's login repository: Tokens holds that one token. */
fun signIn(phone: String, secret: String = SECRET) {
    MemberInfoRepository().logout {}
    var ok = false
    LoginRepository().login("zh-tw", phone, secret) { success, _ -> ok = success }
    assertTrue("signed in", waitUntil { ok })
}

/** A new member, registered and signed in; its phone. */
fun newMember(): String = newPhone().also { register(it); signIn(it) }

/** The clickable node showing [text] (scrolled into view where it can be). */
fun ComposeTestRule.button(text: String): SemanticsNodeInteraction {
    assertTrue("\"$text\" shown", com.melvitix.fusing.waitUntil { onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() })
    return onAllNodes(hasText(text) and hasClickAction()).onFirst().also { runCatching { it.performScrollTo() } }
}

fun ComposeTestRule.click(text: String) {
    button(text).performClick()
    waitForIdle()
}
