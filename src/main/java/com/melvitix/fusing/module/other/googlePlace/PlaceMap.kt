/*
 * Shows a full-screen Google map of places handed in through the launching intent, with a
 * translucent toolbar drawn over it. onCreate reads the place list into a field, then composes the
 * map, the toolbar and a location listener that stores its results in the view model. When the map
 * finishes loading, the camera animates to frame the places. Each place gets a marker whose info
 * window shows its name, opening state and, once a device location is known, its distance. Tapping
 * an info window sends a route from the current location to that place to the external maps app.
 */
package com.melvitix.fusing.module.other.googlePlace

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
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
import com.melvitix.fusing.module.other.googlePlace.model.GooglePlaceModel
import com.melvitix.fusing.module.other.googlePlace.viewModel.GooglePlaceViewModel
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
import com.google.maps.android.compose.MarkerInfoWindow
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.Locale

@AndroidEntryPoint
class PlaceMap: Hilt_PlaceMap() {
    /**
     * The activity-scoped view model holds the last device location, and getDistance reads it when
     * each info window is drawn.
     */
    private val vm by viewModels<GooglePlaceViewModel>()
    /**
     * This stays null when the intent has no list extra, and then the map shows no markers and
     * never moves its camera. It is read only during composition and in callbacks, so it must be
     * set before setContent.
     */
    private var list: List<GooglePlaceModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content now draws behind the system bars, so the status-bar and navigation-bar paddings
        // below are what keep the toolbar and map clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        list = intent.getSerializableExtra("list") as List<GooglePlaceModel>?
        setContent {
            InitStatusBar(Color(255, 255, 255, 230))
            InitView()
            // Each location from InitLocation replaces the view model's location, which later
            // compositions use for distances.
            InitLocation { vm.location = it }
        }
    }

    @Composable
    private fun InitView() {
        // Children of a Box stack in order, so the toolbar, declared second, is drawn on top of
        // the map.
        Box {
            Box(Modifier.navigationBarsPadding()) { InitMap() }
            InitToolBar()
        }
    }

    @Composable
    private fun InitToolBar() {
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp),
            color = Color(255, 255, 255, 230)
        ) {
            // The inner 56 dp box holds the back icon at the start and the title in the centre.
            Box(modifier = Modifier
                .statusBarsPadding()
                .height(56.dp)) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable { finish() }
                )
                // The title is limited to 45% of the width and ellipsized, so long text stops
                // short of the back icon on the left.
                Text(
                    stringResource(id = R.string.near_google_place),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45f),
                    color = Color(42, 42, 42),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )

            }

        }
    }

    // google map
    @Composable
    private fun InitMap() {
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        // The map first opens at the app-wide default coordinates at zoom 9.5, until onMapLoaded
        // animates it to the places.
        val cameraPositionState = rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(
                LatLng(
                    Global.Variable.defaultLatitude,
                    Global.Variable.defaultLongitude
                ), 9.5f
            )
        }
        // The my-location layer is switched on only if a location already exists when this
        // composes.
        val mapProperties =
            MapProperties(
                isMyLocationEnabled = getLocation() != null,
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                    context, R.raw.style_json
                ),
            )
        val mapUiSettings =
            MapUiSettings(
                mapToolbarEnabled = false,
                myLocationButtonEnabled = true,
                zoomControlsEnabled = false
            )
        // The 100 dp top padding shifts the map's centre and controls below the overlaid toolbar.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            uiSettings = mapUiSettings,
            contentPadding = PaddingValues(top = 100.dp),
            onMapLoaded = {
                list?.map {
                    // Coordinates arrive as non-Double values and are converted here and again for
                    // each marker.
                    LatLng(it.latitude.toDouble(), it.longitude.toDouble())
                }?.let { latLngs ->
                    val update = initMapCamera(latLngs)
                    // animate suspends, so it runs in the composition's coroutine scope. The move
                    // takes 1000 ms.
                    scope.launch {
                        cameraPositionState.animate(update, 1000)
                    }
                }
            }
        ) {
            // One marker per place, with the model itself kept as the marker's tag.
            list?.forEach { mapModel ->
                MarkerInfoWindow(
                    state = rememberMarkerState(position = LatLng(mapModel.latitude.toDouble(), mapModel.longitude.toDouble())),
                    icon = BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(R.drawable.icon_map_place_default)),
                    tag = mapModel,
                    title = mapModel.name,
                    onInfoWindowClick = {
                        if (getLocation() != null) {
                            // The saddr values are taken from the same getLocation() result that
                            // was checked just above.
                            val lat = getLocation()!!.latitude
                            val lng = getLocation()!!.longitude
                            // The URL carries the device location as its start point and the
                            // tapped place as its destination.
                            val path = String.format(
                                Locale.US,
                                "http://maps.google.com/maps?saddr=%s, %s&daddr=%f, %f",
                                lat, lng, mapModel.latitude.toDouble(), mapModel.longitude.toDouble()
                            )
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(path))
                            // Naming the component sends the intent straight to the Maps activity
                            // instead of showing an app chooser.
                            intent.setClassName(
                                "com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity"
                            )
                            startActivity(intent)
                        }
                    },
                    content = {
                        CustomMapInfoWindow(mapModel)
                    }
                )
            }

        }
    }

    @Composable
    fun CustomMapInfoWindow(model: GooglePlaceModel) {
        // The Maps SDK draws info window content as a still image, so taps on it arrive through
        // onInfoWindowClick in InitMap and not through views inside it.
        Column(
            modifier = Modifier
                .width(300.dp)
                .shadow(2.dp, RoundedCornerShape(15))
                .clip(RoundedCornerShape(15))
                .background(Color.White)
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = model.name,
                color = Color(0xFF2A2A2A),
                fontSize = 17.sp
            )
            // openNow chooses both the label and its colour, green for one state and pink for the
            // other.
            Text(
                text = if (model.openNow) "營業中" else "休息中",
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                color = if (model.openNow) Color(0xFF67AD38)
                else Color(0xFFF33699),
                fontSize = 14.sp,
            )

            // The distance row and the button appear only while a location exists, the same
            // condition the info window click checks.
            if (getLocation() != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_distance),
                        contentDescription = "距離示意圖",
                        modifier = Modifier.size(12.dp)
                    )
                    Text(
                        text = vm.getDistance(model),
                        modifier = Modifier.padding(start = 5.dp),
                        color = Color(0xFF686868),
                        fontSize = 12.sp,
                    )
                }
                // The button's pink matches the closed-state label colour.
                Button(
                    onClick = { },
                    modifier = Modifier.padding(top = 10.dp),
                    shape = RoundedCornerShape(100),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFFF33699)
                    ),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp)
                ) {
                    Text(
                        text = "導航",
                        color = Color.White,
                        fontSize = 14.sp,
                    )

                }
            }
        }
    }

    /**
     * The resource must resolve to a BitmapDrawable. Any other drawable type fails the cast.
     */
    private fun createMarkerBitmap(imageResourceId: Int): Bitmap {
        val drawable =
            ResourcesCompat.getDrawable(resources, imageResourceId, null) as BitmapDrawable
        // Every marker icon is scaled to exactly 92×104 pixels whatever its source size, without
        // filtering.
        return Bitmap.createScaledBitmap(drawable.bitmap, 92, 104, false)
    }


    /**
     * Picks the camera move for the place coordinates. No places uses a fixed point at zoom 12,
     * one place centres on it at zoom 14, and two or more fit a bounding box. For example, places
     * at (25.0, 121.5) and (25.1, 121.6) produce bounds from the first as the south-west corner to
     * the second as the north-east corner.
     */
    private fun initMapCamera(positions: List<LatLng>): CameraUpdate {
        return if (positions.isNotEmpty()) {
            // Bounds built from a single point have no area, so that case gets a fixed zoom
            // instead.
            if (positions.size == 1) {
                CameraUpdateFactory
                    .newLatLngZoom(LatLng(positions[0].latitude, positions[0].longitude), 14.0f)
            } else {
                val builder = LatLngBounds.Builder()
                positions.forEach { pos -> builder.include(pos) }
                val bounds = builder.build()
                // The full display size is passed as the map size, with a 200 px margin kept
                // around the bounds.
                val widthHeight = resources.displayMetrics
                CameraUpdateFactory.newLatLngBounds(
                    bounds, widthHeight.widthPixels,
                    widthHeight.heightPixels, 200
                )
            }
        } else {
            // This branch runs when the intent list exists but is empty, because mapping an empty
            // list still reaches the let block.
            CameraUpdateFactory.newLatLngZoom(LatLng(25.0554853, 121.5176655), 12.0f)
        }
    }
}
