package com.melvitix.fusing.module.other

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.internal.maps.zzaj
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.R
import com.melvitix.fusing.StandIn
import com.melvitix.fusing.module.guide.ShadowLocationServices
import com.melvitix.fusing.module.guide.standAt
import com.melvitix.fusing.module.other.raiderMap.RaiderMap
import com.melvitix.fusing.module.tourist.Screens
import com.melvitix.fusing.module.tourist.assertShows
import com.melvitix.fusing.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup
import java.lang.reflect.Proxy

/** Test stand-in for the maps SDK's map view (Play services draws no map here): its map is a [FakeMap]. */
@Implements(MapView::class)
class ShadowMapView : ShadowViewGroup() {
    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        CameraUpdateFactory.zza(FakeMap.fake(ICameraUpdateFactoryDelegate::class.java))
        callback.onMapReady(GoogleMap(FakeMap.fake(IGoogleMapDelegate::class.java)))
    }
}

/** A map that keeps the markers put on it (by title) and its marker-click listener, so a test can tap a marker. */
object FakeMap {
    private val markers = mutableMapOf<String?, zzaj>()
    private var onMarkerClick: zzav? = null

    fun tap(title: String) = onMarkerClick!!.zzb(markers[title]!!)

    /** Does nothing and answers a default: a fake for an interface, a marker's own position, equality by identity. */
    fun <T> fake(type: Class<T>, options: MarkerOptions? = null): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, args ->
        when {
            m.name == "addMarker" -> fake(zzaj::class.java, args[0] as MarkerOptions).also { markers[(args[0] as MarkerOptions).title] = it }
            m.name == "setOnMarkerClickListener" -> { onMarkerClick = args[0] as zzav?; null }
            m.returnType == Boolean::class.javaPrimitiveType -> args?.size == 1 && args[0] === self
            m.returnType == LatLng::class.java -> options?.position
            m.returnType.isInterface -> fake(m.returnType)
            m.returnType.isPrimitive && m.returnType != Void.TYPE -> java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(m.returnType, 1), 0)
            else -> null
        }
    })
}

/** Me tab → 我的旅遊地圖: a tapped point shows its driving distance and time from the user's position. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW-w400dp-h3000dp", shadows = [ShadowLocationServices::class, ShadowTaoyuanGeocoder::class, ShadowMapView::class],
    instrumentedPackages = ["com.google.android.gms.location", "com.google.android.gms.maps"])
class TripMapTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val screens = Screens()

    private val context: Context = ApplicationProvider.getApplicationContext()

    init {
        StandIn.server
    }

    /** Me tab → 我的旅遊地圖, with the user standing at the given point. */
    private fun openTripMapAt(latitude: Double, longitude: Double) {
        loadData()
        val main = screens.open(MainActivity::class.java)
        standAt(latitude, longitude)
        main.setCurrentBottomTabIndex(4)
        compose.waitForIdle()
        compose.click(context.getString(R.string.my_trip_map))
        screens.follow(RaiderMap::class.java)
        compose.waitForIdle()
    }

    @Test
    fun tappedPointShowsItsDrivingDistanceAndTimeFromHere() {
        openTripMapAt(24.8836, 121.2868)
        FakeMap.tap("湖畔入口")
        // The stand-in's distance matrix from here to the point (24.9947, 121.3016).
        compose.assertShows(context.getString(R.string.distance_matrix_distance, "16.2 km"), context.getString(R.string.driving_time, "0 小時 24 分"))
    }

    @Test
    fun aDistanceAnswerWithoutRowsLeavesTheCardWithoutADistance() {
        // Not where the case above stands, so no answer kept in the distance cache serves this tap.
        openTripMapAt(24.9892, 121.3144)
        val asked = StandIn.server.requests().size
        // As the real service answers over its quota: HTTP 200, an error status and no rows.
        StandIn.server.fail("/distancematrix/", 200)
        try {
            FakeMap.tap("湖畔入口")
            assertTrue(waitUntil { StandIn.server.requests().drop(asked).any { it.contains("/distancematrix/") } })
            waitUntil(2_000) { false } // the answer lands meanwhile
            compose.assertShows(context.getString(R.string.distance_matrix_distance, "--"), context.getString(R.string.driving_time, "--"))
        } finally {
            StandIn.server.clearFaults()
        }
    }
}
