package com.melvitix.fusing.module.guide

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * Test stand-in for the fused location provider (Play services is not on the test device): every
 * client reports [fix]. Used with `@Config(shadows = [ShadowLocationServices::class],
 * instrumentedPackages = ["com.google.android.gms.location"])` after [grantLocation].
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
    }
}

/** Grants the location permissions and makes the device stand at [lat], [lng]. */
fun grantLocation(lat: Double, lng: Double) {
    shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    ShadowLocationServices.fix = Location("gps").apply { latitude = lat; longitude = lng }
}

/** Starts the activity an intent names, as the system would. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> open(intent: Intent): T =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

/** The next activity [from] started, checked to be [type]. */
fun started(from: Activity, type: Class<*>): Intent =
    shadowOf(from).nextStartedActivity.also { org.junit.Assert.assertEquals(type.name, it?.component?.className) }

/** Opens the picker [from] launched for a result, lets [choose] pick in it and hands its result back. */
fun <T : Activity> pick(from: Activity, choose: (T) -> Unit) {
    val request = shadowOf(from).nextStartedActivityForResult
    val picker = open<T>(request.intent)
    choose(picker)
    org.junit.Assert.assertTrue(picker.isFinishing)
    shadowOf(from).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
}
