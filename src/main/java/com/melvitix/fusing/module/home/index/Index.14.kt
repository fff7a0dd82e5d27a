/*
 * Builds the home index page's square card widgets with Jetpack Compose and Google Maps Compose.
 * Weather and Crowd obtain view models, collect a search flow as state that starts from
 * ApiDefaultResource, and choose Loading() or Content() by the resource status. RoadConditions
 * places RoadConditionsMap, a fixed traffic map centred on a TownShip, inside the same
 * NearAreaItem card. BottomShadow draws a blue-tinted gradient strip of fixed height that spans
 * the parent's width.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.other.crowd.viewModel.CrowdViewModel
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState

/**
 * All composables here are private, so only code inside Index can call them.
 */
class Index : BasePage() {

    @Composable
    private fun Weather(town: TownShip = TownShip.FUXING) {
        val viewModel: ProfileViewModel = viewModel()
        val context = LocalContext.current
        NearAreaItem(content = {
            val state by with(viewModel) {
                // search(town) is called inside the content lambda, so it runs again on each
                // recomposition of that lambda. collectAsState supplies ApiDefaultResource until
                // the flow first emits.
                search(town)
            }.collectAsState(ApiDefaultResource)
            when (state.status) {
                // Only Empty and Loading show the loading view. Every other status, including
                // Error and Auth, goes to Content().
                Empty, Loading -> Loading()
                Error, Auth, Success -> Content()
            }
        })
    }

    @Composable
    private fun RoadConditions(town: TownShip = TownShip.FUXING) {
        val context = LocalContext.current
        NearAreaItem(content = {
            RoadConditionsMap(town)
        })
    }

    @Composable
    private fun Crowd() {
        val viewModelCrowd: ProfileViewModel = viewModel()
        val _model: CrowdViewModel = viewModel()
        val context = LocalContext.current
        // Because the key is Unit, this effect calls getLatest once when Crowd enters the
        // composition, and recompositions do not restart it.
        LaunchedEffect(Unit) {
            viewModelCrowd.getLatest()
        }
        NearAreaItem(content = {
            Loading()
            val state by with(_model) {
                // Statuses are matched one by one here. Only Loading maps to the loading view, and
                // the other four statuses all render Content().
                search()
            }.collectAsState(ApiDefaultResource)
            when (state.status) {
                Loading -> Loading()
                Empty -> Content()
                Success -> Content()
                Error -> Content()
                Auth -> Content()
            }
        })
    }

    /**
     * aspectRatio(1F) makes the card's height equal to its full width, so each item is a square
     * with 16 dp rounded corners and 5 dp elevation.
     */
    @Composable
    private fun NearAreaItem(content: @Composable () -> Unit = {}) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1F),
            shape = RoundedCornerShape(16.dp),
            elevation = 5.dp,
            content = { content() }
        )
    }

    // Static map of the township with traffic shown and gestures disabled
    @Composable
    private fun RoadConditionsMap(town: TownShip) {
        val context = LocalContext.current
        // Both states are remembered, so town only seeds the marker position and camera on first
        // composition. After that, onMapLoaded is what puts the marker back on town.latLng.
        val marker = rememberMarkerState(position = town.latLng)
        val cameraPositionState = rememberCameraPositionState {
            // The starting zoom comes from town.getZoom(), so each township can open at its own
            // scale.
            position = CameraPosition.fromLatLngZoom(town.latLng, town.getZoom())
        }
        // Traffic is on, while panning, zoom controls, the toolbar and location features are off.
        // Once loading finishes, the camera recentres on the marker with newLatLng, which keeps
        // the current zoom. The 20 dp top content padding shifts where the map places that centre.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = MapProperties(
                isMyLocationEnabled = false,
                isTrafficEnabled = true,
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json)
            ),
            uiSettings = MapUiSettings(
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                scrollGesturesEnabled = false,
                zoomControlsEnabled = false
            ),
            contentPadding = PaddingValues(top = 20.dp),
            onMapLoaded = {
                marker.position = town.latLng
                val cameraUpdate = CameraUpdateFactory.newLatLng(marker.position)
                cameraPositionState.move(cameraUpdate)
            },
            content = {
                Marker(
                    state = marker,
                    title = context.getString(town.address)
                )
            })
    }

    @Composable
    private fun BottomShadow(modifier: Modifier) {
        // The gradient runs from top to bottom, starting at fully transparent white and moving to
        // blue with alpha 0x2B and then 0x66. As a result, the 100 dp strip darkens toward its
        // lower edge.
        Canvas(
            modifier = modifier
                .fillMaxWidth()
                .height(100.dp), onDraw = {
            drawRect(
                Brush.verticalGradient(
                    listOf(
                        Color(0x00FFFFFF),
                        Color(0x2B0CA1FD),
                        Color(0x660CA1FD)
                    )
                )
            )
        })
    }
}
