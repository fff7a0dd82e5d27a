/*
 * "My trip map", opened from the Profile page: every navigation point kept in the local database
 * (RaiderMapViewModel.getAllPoints) is a marker on a map that opens framing them all. Tapping a
 * marker shows, in a card over the map's foot, the point's driving distance and time from the
 * user's position (RaiderMapViewModel.getDistanceMatrix); tapping its info window loads the
 * point's detail and opens its page.
 */
package com.melvitix.fusing.module.other.raiderMap

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.model.DistanceMatrixModel
import com.melvitix.fusing.module.home.index.OpenTriggerPage
import com.melvitix.fusing.module.other.raiderMap.viewModel.RaiderMapViewModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation pairs this class with Hilt_RaiderMap, whose listener injects it during
 * super.onCreate.
 */
@AndroidEntryPoint
class RaiderMap : Hilt_RaiderMap() {
    /**
     * The view model is created on first access through the factory from
     * getDefaultViewModelProviderFactory, so it is first touched in onCreate after super.onCreate.
     */
    private val vm: RaiderMapViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The points are read once per onCreate for the current language, and that fixed list
        // feeds the composition, so database changes made while the screen is open do not appear
        // until the activity is recreated.
        val points = vm.getAllPoints(getLang())
        setContent {
            InitStatusBar()
            InitLocation()
            // The column puts the toolbar at the top and gives the rest of the height to the map's
            // Box.
            Column {
                InitToolBar()
                InitMap(points)
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        // Only the bottom corners are rounded, so the bar sits flush against the top edge.
        Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp), color = Color.White) {
            // The status-bar padding keeps the 56dp row below the system status bar, while the
            // white surface still fills behind it.
            Box(Modifier.statusBarsPadding().height(56.dp)) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart).clickable { finish() }
                )
                Text(stringResource(R.string.my_trip_map), Modifier.align(Alignment.Center), Color(42, 42, 42), 16.sp)
            }
        }
    }

    // With no points the map stays at the default coordinates. The card shows "--" until the
    // distance arrives, and stays so without a position.
    @Composable
    private fun InitMap(points: List<TouristModel.NavPoint>) {
        // The initial camera sits at the default coordinates at zoom 15, and is remembered so
        // recomposition keeps the user's panning.
        val cameraPositionState = rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(LatLng(Global.Variable.defaultLatitude, Global.Variable.defaultLongitude), 15f)
        }
        // The selected marker decides whether the card is shown, and distanceMatrix holds the
        // reply for that marker only.
        var selected by remember { mutableStateOf<TouristModel.NavPoint?>(null) }
        var distanceMatrix by remember { mutableStateOf<DistanceMatrixModel?>(null) }
        Box(Modifier.fillMaxSize()) {
            // isMyLocationEnabled is evaluated at composition, so the blue dot only shows if
            // getLocation had a position at that time.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = MapProperties(isMyLocationEnabled = getLocation() != null),
                onMapLoaded = {
                    if (points.isNotEmpty()) {
                        // The bounds grow to enclose every point.
                        val bounds = LatLngBounds.builder()
                        points.forEach { bounds.include(LatLng(it.coordinate_nlat, it.coordinate_elong)) }
                        // The move waits for onMapLoaded because a bounds update without explicit
                        // dimensions needs the map to be laid out, and the 100 pixel padding keeps
                        // edge markers off the border.
                        cameraPositionState.move(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100))
                    }
                }
            ) {
                // Each point gets one marker, placed at its stored coordinates with its name as
                // the info window title.
                points.forEach { point ->
                    Marker(
                        state = rememberMarkerState(position = LatLng(point.coordinate_nlat, point.coordinate_elong)),
                        title = point.name,
                        // Returns false, so the map still opens the info window and centres the marker.
                        onClick = {
                            selected = point
                            distanceMatrix = null
                            getLocation()?.let {
                                // Replies can arrive out of order, so the identity check drops
                                // stale ones: tap A, then B, and if A's reply lands last, selected
                                // is B, so the card keeps waiting for B.
                                vm.getDistanceMatrix(this@RaiderMap, it.latitude, it.longitude, point.coordinate_nlat, point.coordinate_elong) { result -> if (selected === point) distanceMatrix = result }
                            }
                            false
                        },
                        onInfoWindowClick = {
                            vm.getDetail(getLang(), point.content_id) { detail -> detail?.let(OpenTriggerPage(this@RaiderMap)) }
                        }
                    )
                }
            }
            // The card appears once a marker is tapped, overlaid at the bottom of the map.
            selected?.let { point ->
                Surface(Modifier.align(Alignment.BottomCenter).padding(16.dp).fillMaxWidth(), RoundedCornerShape(15.dp), Color.White, elevation = 2.dp) {
                    Column(Modifier.padding(10.dp)) {
                        Text(point.name, color = Color(0xFF444444), fontSize = 17.sp)
                        // The distance shows "--" until the reply arrives, and again after each
                        // new tap clears it.
                        Text(stringResource(R.string.distance_matrix_distance, distanceMatrix?.distance ?: "--"), Modifier.padding(top = 10.dp, bottom = 3.dp), Color(0xFF686868), 12.sp)
                        Text(stringResource(R.string.driving_time, distanceMatrix?.duration ?: "--"), color = Color(0xFF686868), fontSize = 12.sp)
                    }
                }
            }
        }
    }
}
