package com.melvitix.fusing.module.guide

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.provider.Settings
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import java.lang.reflect.Proxy

/**
 * Test stand-in for the location services (Play services is not on the test device): every fused
 * client reports [fix] (none again at each test's start), geofences are taken and forgotten. Used with
 * `@Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])`
 * after [standAt].
 */
@Implements(LocationServices::class)
class ShadowLocationServices {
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

/** Test stand-in for the maps SDK's camera factory, which only a loaded map (Play services) sets up. */
@Implements(CameraUpdateFactory::class)
class ShadowCameraUpdateFactory {
    companion object {
        @JvmStatic
        @Implementation
        fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate =
            CameraUpdate::class.java.getDeclaredConstructor(IObjectWrapper::class.java)
                .apply { isAccessible = true }.newInstance(ObjectWrapper.wrap(latLng))
    }
}

/** Grants the location permissions and makes the device stand at [lat], [lng]; gives it the id
 *  (ANDROID_ID) a real device has. */
fun standAt(lat: Double, lng: Double) {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c3a9b2d4e67")
    ShadowLocationServices.fix = Location("gps").apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() }
}

private val screens = mutableListOf<ActivityController<*>>()

/** Starts a screen; [closeScreens] destroys it after the test, so no recomposer outlives the test. */
fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

fun closeScreens() {
    screens.asReversed().forEach { it.close() }
    screens.clear()
    shadowOf(android.os.Looper.getMainLooper()).idle()
}

/** Starts the activity an intent names, as the system would. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> open(intent: Intent): T = launch(Class.forName(intent.component!!.className) as Class<T>, intent)

/** The next activity [from] started, checked to be [type]. */
fun started(from: Activity, type: Class<*>): Intent =
    shadowOf(from).nextStartedActivity.also { org.junit.Assert.assertEquals(type.name, it?.component?.className) }

/** Opens the picker [from] launched for a result, lets [choose] pick in it, hands its result back
 *  and closes it (so its texts no longer stand on screen). */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> pick(from: Activity, choose: (T) -> Unit) {
    val request = shadowOf(from).nextStartedActivityForResult
    val controller = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<T>, request.intent).setup()
    choose(controller.get())
    org.junit.Assert.assertTrue(controller.get().isFinishing)
    shadowOf(from).receiveResult(request.intent, shadowOf(controller.get()).resultCode, shadowOf(controller.get()).resultIntent)
    controller.close()
}

/** Taps the text, first scrolling the list or page that holds it so it stands on screen. */
fun ComposeTestRule.tap(text: String) {
    val lists = onAllNodes(hasScrollToNodeAction())
    repeat(lists.fetchSemanticsNodes().size) { runCatching { lists[it].performScrollToNode(hasText(text)) } }
    onAllNodesWithText(text).onFirst().also { runCatching { it.performScrollTo() } }.performClick()
}
