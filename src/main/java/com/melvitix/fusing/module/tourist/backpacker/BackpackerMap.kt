/*
 * Shows a backpacker route on a Google map, with one marker per point and a day-specific icon for
 * each day's group. The route arrives in the launching Intent as a map from day number to a list
 * of points, and is stored in dataMap before the first composition reads it. The screen is a white
 * toolbar with a back button, drawn over a map that starts 40dp lower. When the map finishes
 * loading, the camera animates to fit every point. Tapping a marker's info window opens directions
 * in the Maps app, but only when a current location is known.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.module.tourist.backpacker.viewModel.BackpackerViewModel
import com.melvitix.fusing.util.sendTracker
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
class BackpackerMap: Hilt_BackpackerMap() {
    /**
     * Used only to format the distance from the current location to a marker for its info window.
     */
    private val vm: BackpackerViewModel by viewModels()
    /**
     * Keys are day numbers, which pick each day's marker icon. Values are that day's points. It is
     * a plain field, not Compose state, so changing it later does not trigger recomposition.
     */
    private var dataMap: Map<Int, List<BackpackerModel.Path>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendTracker("背包客推薦", "地圖")

        setContent {
            InitStatusBar()

            Box(contentAlignment = Alignment.TopStart) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Spacer(modifier = Modifier.height(40.dp))
                    Box(contentAlignment = Alignment.TopStart) {
                        InitMap()
                    }
                }
                InitToolBar()
            }
            InitLocation()
        }
        // This assignment comes after setContent but before the view is attached and composed, so
        // InitMap sees the route. If the extra is absent, dataMap stays null and the map is not
        // drawn.
        dataMap = intent.getSerializableExtra("dataMap") as Map<Int, List<BackpackerModel.Path>>?
    }

    @Composable
    private fun InitMap() {
        // Nothing, not even an empty map, is shown while dataMap is null.
        dataMap?.let { dayListMap ->
            val state = rememberCameraPositionState {
                // The starting camera uses the app-wide default coordinates at zoom 9.5. The
                // onMapLoaded callback replaces it with a view that fits the route.
                position = CameraPosition.fromLatLngZoom(
                    LatLng(Global.Variable.defaultLatitude, Global.Variable.defaultLongitude),
                    9.5f
                )
            }
            // The scope is needed because state.animate is a suspend function and onMapLoaded is a
            // plain callback.
            val scope = rememberCoroutineScope()

            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = state,
                properties = MapProperties(
                    mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                        LocalContext.current,
                        R.raw.style_json
                    )
                ),
                uiSettings = MapUiSettings(
                    mapToolbarEnabled = false,
                    myLocationButtonEnabled = true,
                    zoomControlsEnabled = false
                ),
                contentPadding = PaddingValues(top = 20.dp),
                onMapLoaded = {
                    // zoom the camera so that every point of every day is visible
                    scope.launch {
                        // Every point of every day goes into one bounding box. build needs at
                        // least one included point, so a route without points leaves the camera
                        // as it is.
                        if (dayListMap.values.all { it.isEmpty() }) return@launch
                        val boundsBuilder = LatLngBounds.Builder()

                        for ((_, dayListModels) in dayListMap) {
                            for (j: com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel.Path in dayListModels) {
                                boundsBuilder.include(LatLng(j.latitude, j.longitude))
                            }
                        }
                        val mapBounds = boundsBuilder.build()
                        // The 200 is screen padding in pixels around the box, so edge markers are
                        // not clipped. The 500 on the next line is the animation length in
                        // milliseconds.
                        val cu = CameraUpdateFactory.newLatLngBounds(mapBounds, 200)
                        state.animate(cu, 500)
                    }
                }
            ) {
                dataMap?.forEach { (k, dayListModels) ->
                    val resourceId = resources.getIdentifier("icon_map_day0${minOf(k, 9)}", "drawable", packageName)
                    val icon = ResourcesCompat.getDrawable(resources, resourceId, null)
                    // The drawable is read as a bitmap so it can be resized. The scaled copy is 73
                    // by 81 pixels, and false skips bilinear filtering.
                    val b = (icon as BitmapDrawable).bitmap
                    // the same scaled icon is used for every marker of this day
                    val markerIcon = Bitmap.createScaledBitmap(b, 73, 81, false)

                    for (j: com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel.Path in dayListModels) {
                        // Each point gets its own remembered marker state at its own coordinates.
                        // The title is also passed to the info window.
                        val markerState =
                            rememberMarkerState(position = LatLng(j.latitude, j.longitude))
                        val title = j.name

                        MarkerInfoWindow(
                            state = markerState,
                            icon = BitmapDescriptorFactory.fromBitmap(markerIcon),
                            title = title,
                            onInfoWindowClick = {
                                location?.let {
                                    // The start address is formatted with %s and the destination
                                    // with %f. A destination latitude of 25.0 therefore becomes
                                    // "25.000000", while the start keeps its default string form.
                                    val uri = String.format(
                                        Locale.US,
                                        "http://maps.google.com/maps?saddr=%s, %s&daddr=%f, %f",
                                        it.latitude,
                                        it.longitude,
                                        j.latitude,
                                        j.longitude
                                    )
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                                    // The explicit class name sends the view intent straight to
                                    // the Maps app's activity, not through an app chooser.
                                    intent.setClassName(
                                        "com.google.android.apps.maps",
                                        "com.google.android.maps.MapsActivity"
                                    )
                                    // This only runs inside location?.let. With no known location,
                                    // tapping the info window does nothing.
                                    startActivity(intent)
                                }
                            },
                            content = {
                                val distance = remember { mutableStateOf<String?>(null) }
                                location?.let {
                                    // calculate distance
                                    distance.value = vm.getDistance(it, j.latitude, j.longitude)
                                }
                                TourMapInfoWindow(name = title, distance = distance.value)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * The map renders the info window as a static image, so taps anywhere on it go to the marker's
     * onInfoWindowClick, not to the button inside. The caller always passes both arguments, so the
     * defaults only apply to other callers.
     */
    @Composable
    fun TourMapInfoWindow(
        name: String = "title",
        distance: String? = "distance"
    ) {
        // The order matters: clip comes before shadow and background, so the white fill and the
        // shadow follow the 15% rounded corners. The padding is applied last and sits inside the
        // card.
        Column(
            modifier = Modifier
                .width(300.dp)
                .clip(RoundedCornerShape(15))
                .shadow(2.dp, RoundedCornerShape(15))
                .background(Color.White)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = name,
                color = Color(0xFF2A2A2A),
                fontSize = 17.sp
            )
            Spacer(modifier = Modifier.height(5.dp))
            // The distance row is hidden when no location was available to measure from.
            if (distance != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(R.drawable.icon_distance),
                        contentDescription = "距離示意圖",
                        modifier = Modifier
                            .size(12.dp)
                    )
                    Text(
                        text = distance,
                        modifier = Modifier.padding(start = 5.dp),
                        color = Color(0xFF686868),
                        fontSize = 12.sp
                    )
                }
            }
            // The navigation button appears under the same condition that makes onInfoWindowClick
            // act: a non-null location. Its own onClick is empty.
            if (location != null) {
                Button(
                    onClick = {},
                    modifier = Modifier.padding(top = 10.dp),
                    shape = RoundedCornerShape(100),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF33699)),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp)
                ) {
                    Text(
                        text = stringResource(R.string.nav_start),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                    Image(
                        painter = painterResource(R.drawable.icon_navigation),
                        contentDescription = "navigation",
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .size(12.dp)
                    )
                }
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        // Modifiers apply in order. The status-bar inset is padding inside the fixed 56dp height,
        // not added on top of it. The shadow is declared before the rounded clip, which is
        // appended at the Surface.
        val modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .statusBarsPadding()
            .shadow(5.dp)

        // Only the bottom corners are rounded, giving the toolbar a tab shape hanging from the top
        // edge.
        Surface(
            modifier = modifier.clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)),
            color = Color.White
        ) {
            Box {
                // With these modifiers, the icon sits 10dp from the start inside a 40dp box. It is
                // then inset 7dp on each side, so the image and its clickable area are 26 by 26dp.
                Image(
                    painter = painterResource(R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(40.dp)
                        .padding(7.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // Closes this screen and returns to the screen that launched it.
                            finish()
                        }
                )
                // The title may take only 45% of the bar width and is cut with an ellipsis. This
                // keeps it centred and clear of the back icon at the start.
                Text(
                    text = stringResource(R.string.map),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45f),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
