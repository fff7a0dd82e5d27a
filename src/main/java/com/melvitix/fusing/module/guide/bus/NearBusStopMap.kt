/*
 * Shows a full-screen map of the nearby bus stops handed over by the launching intent, with a
 * translucent toolbar laid over its top edge. onCreate turns on edge-to-edge drawing and composes
 * InitView, which stacks the map under the toolbar. InitMap reads the "list" extra of NearStop
 * items and the "latitude"/"longitude" extras. It draws one default marker at that position and
 * one scaled bus-stop marker per stop. Once the map has loaded, it animates the camera to the
 * frame that initMapCamera builds from the stop coordinates.
 */
package com.melvitix.fusing.module.guide.bus

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.bus.model.BusModel
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NearBusStopMap : Hilt_NearBusStopMap() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this off, content extends under the system bars, so the toolbar and map rely on
        // their own status-bar and navigation-bar padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            // Same white at alpha 230 of 255 as the toolbar surface, so the status bar and toolbar
            // read as one translucent band.
            InitStatusBar(color = Color(255, 255, 255, 230))
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // Box draws its children in order, so the toolbar composed after the map sits on top of
        // it.
        Box {
            // Only the map is padded for the navigation bar, while the toolbar stays pinned to the
            // top.
            Box(modifier = Modifier.navigationBarsPadding()) {
                InitMap()
            }
            InitToolBar()
        }
    }

    @Composable
    private fun InitToolBar() {
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = 16.dp,
                bottomEnd = 16.dp
            ),
            color = Color(255, 255, 255, 230)
        ) {
            // Fixed 56 dp bar that holds the back icon on the left and the title in the middle.
            Box(modifier = Modifier
                .statusBarsPadding()
                .height(56.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // Closing the activity is the only way back from this screen's
                            // toolbar.
                            finish()
                        }
                )
                // Limiting the title to 45% of the width and centring it leaves room for the back
                // icon; longer names end in an ellipsis.
                Text(
                    stringResource(id = R.string.near_bus_stop), modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45f),
                    color = Color(42,42,42),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

    @Composable
    private fun InitMap() {
        // The starting view uses the global default coordinates at zoom 9.5, and onMapLoaded
        // replaces it with the animated frame.
        val cameraPositionState = rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(
                LatLng(Global.Variable.defaultLatitude, Global.Variable.defaultLongitude),
                9.5f
            )
        }
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        // The launching intent must supply "list" as an ArrayList of NearStop, or this cast
        // throws.
        val list =
            intent.getSerializableExtra("list") as ArrayList<BusModel.NearStop>

        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = MapProperties(
                isMyLocationEnabled = getLocation() != null,
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                    context,
                    R.raw.style_json
                )
            ),
            uiSettings = MapUiSettings(
                myLocationButtonEnabled = true,
                mapToolbarEnabled = false,
                zoomControlsEnabled = false
            ),
            contentPadding = PaddingValues(top = 100.dp),
            onMapLoaded = {
                val latLngList = list.map {
                    // Stop coordinates are converted to Double to build the points that frame the
                    // camera.
                    LatLng(it.latitude.toDouble(), it.longitude.toDouble())
                }
                val update = initMapCamera(latLngList)
                scope.launch {
                    cameraPositionState.animate(
                        update,
                        durationMs = 1000
                    )
                }
            }
        ) {
            // Missing extras fall back to 0.0, which would put this marker at latitude 0,
            // longitude 0.
            val position = LatLng(intent.getDoubleExtra("latitude", 0.0), intent.getDoubleExtra("longitude", 0.0))
            Marker(
                state = rememberMarkerState(position = position),
                icon = BitmapDescriptorFactory.fromBitmap(
                    createMarkerBitmap(
                        R.drawable.icon_map_default
                    )
                )
            )

            // The bus-stop icon is loaded once per composition and shared by every stop marker;
            // the resource must be a bitmap drawable.
            val drawable =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.icon_map_bus_stop,
                    null
                ) as BitmapDrawable
            list.forEach { item ->
                val state = rememberMarkerState()
                val latLng = LatLng(item.latitude.toDouble(), item.longitude.toDouble())
                state.position = latLng
                val stopName = item.name

                // Each stop gets its own 80×100 px copy of the icon, scaled without filtering.
                val smallBitmap =
                    Bitmap.createScaledBitmap(
                        drawable.bitmap,
                        80,
                        100,
                        false
                    )
                Marker(
                    state = state,
                    icon = BitmapDescriptorFactory.fromBitmap(smallBitmap),
                    title = stopName
                )
            }
        }
    }

    /**
     * Loads a bitmap drawable resource and returns it scaled to 92×104 px without filtering; any
     * other drawable type fails the cast.
     */
    private fun createMarkerBitmap(imageResourceId: Int): Bitmap {
        val drawable = ResourcesCompat.getDrawable(resources, imageResourceId, null)
        val bitmap = (drawable as BitmapDrawable).bitmap
        return Bitmap.createScaledBitmap(
            bitmap,
            92,
            104,
            false
        )
    }

    private fun initMapCamera(latLngList: List<LatLng>): CameraUpdate {
        // An empty list skips both branches and reaches the fixed fallback view below.
        if (latLngList.isNotEmpty()) {
            // A single point has no extent to fit, so the camera centres on it at zoom 14 instead
            // of fitting bounds.
            return if (latLngList.size == 1) {
                val location = latLngList[0]
                val zoomLevel = 14f

                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        location.latitude,
                        location.longitude
                    ), zoomLevel
                )
            } else {
                // The builder grows a box to cover every point, so three stops give a box spanning
                // their lowest to highest latitude and longitude.
                val boundsBuilder = LatLngBounds.Builder()
                for (coord in latLngList) {
                    boundsBuilder.include(coord)
                }
                val bounds = boundsBuilder.build()
                // Passing the full display size means the frame is fitted to the screen rather
                // than the map view, which is smaller by its navigation-bar and top content
                // padding.
                val displayMetrics = resources.displayMetrics
                val screenWidth = displayMetrics.widthPixels
                val screenHeight = displayMetrics.heightPixels
                val padding = 200 // Padding between markers and screen edges
                CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, padding)
            }
        }
        // Fallback view for an empty list: a fixed point at zoom 12.
        return CameraUpdateFactory.newLatLngZoom(LatLng(25.0554853, 121.5176655), 12f)
    }
}
