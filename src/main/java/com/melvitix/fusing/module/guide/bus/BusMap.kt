/*
 * Shows one bus route's direction on a map: it reads the route and direction from the intent into
 * the view model, asks it for stops and live bus positions, and draws a translucent toolbar over a
 * full-screen map. InitMap turns vm.list into coordinate pairs, joins them with a polyline in list
 * order, marks each stop, and puts an azure marker on every entry of vm.busList. The camera starts
 * on a fixed default point and moves to the first stop once one with coordinates appears.
 */
package com.melvitix.fusing.module.guide.bus

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.bus.model.BusModel
import com.melvitix.fusing.module.guide.bus.viewModel.BusStopViewModel
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import dagger.hilt.android.AndroidEntryPoint

/**
 * 公車路線地圖: BusStop 以 "routeModel" 與 "direction" 開啟, 顯示該方向的站牌與公車位置
 */
@AndroidEntryPoint
class BusMap : Hilt_BusMap() {
    /**
     * Created on first access through the Hilt factory from the base class and kept across
     * configuration changes, so it outlives a single onCreate.
     */
    private val vm by viewModels<BusStopViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives null and thus an empty route name, while an extra of another type
        // makes the cast throw.
        val model = intent.getSerializableExtra("routeModel") as BusModel.Routing?
        vm.routeName = model?.routeName.orEmpty()
        // Falls back to 0 when the extra is absent.
        vm.direction = intent.getIntExtra("direction", 0)
        // Both requests run on every onCreate, so a recreated activity asks again even though it
        // reuses the same view model.
        vm.getStop()
        vm.getBusInfo()
        setContent {
            // Uses the same 230-alpha white as the toolbar surface, so the status bar and the
            // toolbar read as one translucent band.
            InitStatusBar(color = Color(255, 255, 255, 230))
            Box {
                // The map is drawn first, so the Surface after it sits on top and the map shows
                // through the translucent toolbar.
                InitMap()
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp),
                    color = Color(255, 255, 255, 230)
                ) {
                    Box(modifier = Modifier.statusBarsPadding().height(56.dp)) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_back),
                            contentDescription = "返回",
                            modifier = Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart).clickable { finish() }
                        )
                        Text(vm.routeName, modifier = Modifier.align(Alignment.Center), color = Color(42, 42, 42), fontSize = 16.sp)
                    }
                }
            }
        }
    }

    @Composable
    private fun InitMap() {
        val stops = vm.list.filter { it.latitude.isNotEmpty() && it.longitude.isNotEmpty() }
            .map { it to LatLng(it.latitude.toDouble(), it.longitude.toDouble()) }
        val cameraPositionState = rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(LatLng(Global.Variable.defaultLatitude, Global.Variable.defaultLongitude), 12f)
        }
        val first = stops.firstOrNull()?.second
        // Keyed on the first stop's LatLng, which compares by value, so the camera jumps to zoom
        // 13 only when that point changes, not on every recomposition, and stays put while there
        // are no stops.
        LaunchedEffect(first) {
            first?.let { cameraPositionState.position = CameraPosition.fromLatLngZoom(it, 13f) }
        }

        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            contentPadding = PaddingValues(top = 100.dp)
        ) {
            Polyline(points = stops.map { it.second }, color = Color(0xFF397EC5), width = 8f)
            stops.forEach { (stop, latLng) ->
                Marker(state = rememberMarkerState(key = "${stop.stopSeq}", position = latLng), title = stop.name)
            }
            vm.busList.forEach { bus ->
                val busLatLng = LatLng(bus.latitude, bus.longitude)
                val busState = rememberMarkerState(key = bus.busNum, position = busLatLng)
                // rememberMarkerState uses the position only on first creation, so this pushes
                // each bus's latest coordinates into its state after every successful composition,
                // letting the marker follow the bus.
                SideEffect { busState.position = busLatLng }
                Marker(
                    state = busState,
                    title = bus.busNum,
                    icon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)
                )
            }
        }
    }
}
