/*
 * Shows parking lots on a full-screen Google Map as markers, with a floating toolbar on top and,
 * when one lot is selected, an info card over the map. The activity reads an optional selected
 * ParkingModel from the intent into the ParkingViewModel, and the composables read and write that
 * selection. Tapping a marker sets it, and that swaps the marker icon and the card. When the map
 * first loads, the camera goes to the selected lot, then to latitude and longitude extras, then to
 * a fit of every lot in vm.list. The work after loading and on marker taps is passed to the
 * base-class helpers mapLoaded, markerTap, mapEffect and markerEffect.
 */
package com.melvitix.fusing.module.guide.parking

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.parking.model.ParkingModel
import com.melvitix.fusing.module.guide.parking.viewModel.ParkingViewModel
import com.melvitix.fusing.util.openBrowser
import com.melvitix.fusing.util.sendTracker
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt injection is enabled so the viewModels delegate can supply ParkingViewModel; the marker,
 * camera and location helpers called below come from ComposeMapBaseActivity.
 */
@AndroidEntryPoint
class ParkingMap: Hilt_ParkingMap() {

    /**
     * Holds the list of lots and the current selection; every composable here reads and writes
     * selection through this one instance.
     */
    internal val vm by viewModels<ParkingViewModel>()
    /**
     * Icons for unselected and selected markers; both must be bitmap drawables because
     * createMarkerBitmap casts them to BitmapDrawable.
     */
    private var mapIconResourceId = R.drawable.icon_map_parking
    private var currentMapIconResourceId = R.drawable.icon_map_parking_checked

    /**
     * The selection must be set before setContent so that the first composition already shows the
     * info card for a lot passed in the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendTracker("停車場", "地圖")
        // Content is drawn behind the system bars, so the map and toolbar add their own status-bar
        // and navigation-bar padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (savedInstanceState == null) {
            vm.selectedModel = intent.getSerializableExtra("model") as ParkingModel?
        }
        setContent {
            InitStatusBar(Color(255, 255, 255, 230))
            InitView()
            // Location updates go to LocationUpdateHandler for as long as this composition is
            // active.
            InitLocation(LocationUpdateHandler(this))
        }
    }

    @Composable
    private fun InitView() {
        // Children stack in order: the map at the bottom, then the optional card, then the toolbar
        // on top.
        Box {
            Box(modifier = Modifier.navigationBarsPadding()) {
                InitMap()
            }
            // The card appears only while a lot is selected. The box fills the top half and aligns
            // its content to the bottom, and the -15dp offset lifts the card so its lower edge
            // sits 15dp above the screen's vertical middle.
            vm.selectedModel?.let { data ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .offset(x = 0.dp, y = (-15).dp),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    CustomMapInfoWindow(data)
                }
            }
            InitToolBar()
        }
    }

    @Composable
    private fun InitToolBar() {
        // The same translucent white as the status bar color in onCreate, so the bar and toolbar
        // read as one strip.
        val backgroundColor = Color(255, 255, 255, 230)
        val toolBarShape = RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = 16.dp,
            bottomStart = 16.dp
        )
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = toolBarShape,
            color = backgroundColor
        ) {
            // The 56dp row sits below the status-bar inset; the back icon is pinned left and the
            // title is centered.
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
                        .clickable(onClick = FinishActivityAction(this@ParkingMap))
                )
                // The title is limited to 45% of the width and ellipsized so long text cannot run
                // under the back icon.
                Text(
                    text = stringResource(id = R.string.parking),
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

    @Composable
    private fun InitMap() {
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        // One camera state is shared by the map, every marker and the load and effect helpers, so
        // camera moves from any of them act on the same view.
        val cameraPositionState = rememberCameraPositionState()
        // My-location is enabled only when getLocation returns a fix when the map is composed. The
        // 100dp top content padding keeps the map's controls and centering clear of the toolbar
        // that overlaps the map.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = MapProperties(
                isMyLocationEnabled = getLocation() != null,
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json)
            ),
            uiSettings = MapUiSettings(
                mapToolbarEnabled = false,
                zoomControlsEnabled = false,
                myLocationButtonEnabled = true
            ),
            contentPadding = PaddingValues(top = 100.dp),
            onMapLoaded = {
                val selectedData = intent.getSerializableExtra("model") as ParkingModel?

                val cameraUpdate = if (selectedData != null) {
                    // First choice: center on the lot passed in the intent at zoom 14. This reads
                    // the extra again rather than vm.selectedModel, so a marker tapped before
                    // loading does not change this start view.
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.fromLatLngZoom(
                            LatLng(selectedData.lat, selectedData.lng),
                            14f
                        )
                    )
                } else if (intent.getDoubleExtra("latitude", 0.0) != 0.0) {
                    // Reached only when the latitude extra is non-zero. A real latitude of exactly
                    // 0.0 is taken as absent and falls through to the fit-all case, and longitude
                    // is not checked.
                    val latitude = intent.getDoubleExtra("latitude", 0.0)
                    val longitude = intent.getDoubleExtra("longitude", 0.0)

                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.fromLatLngZoom(LatLng(latitude, longitude), 14f)
                    )
                } else {
                    // With no target, the camera fits all lots; see initMapCamera for the empty
                    // and single-lot cases.
                    initMapCamera(vm.list.map { LatLng(it.lat, it.lng) })
                }

                scope.launch {
                    // The camera update is applied inside a coroutine, because camera animation
                    // suspends; a lot passed in the intent is selected once it ends.
                    if (selectedData != null) AnimateToModel(cameraPositionState, cameraUpdate, this@ParkingMap, selectedData).animateAndSelect()
                    else cameraPositionState.animate(cameraUpdate, 1000)
                }
            }
        ) {
            // One marker per lot. The selection test is a lambda comparing with ==, so equality on
            // ParkingModel decides which marker shows the checked icon.
            vm.list.forEach { model ->
                CreateMarker(
                    data = model,
                    state = cameraPositionState,
                    isSelected = { vm.selectedModel == model },
                    onClickCallback = { vm.selectedModel = it }
                )
            }
        }
        // The Unit key starts CameraIdleWatcher once when InitMap enters the composition; recompositions
        // do not restart it.
        LaunchedEffect(Unit) {
            CameraIdleWatcher(cameraPositionState, this@ParkingMap).watch()
        }
    }

    @Composable
    private fun CreateMarker(
        data: ParkingModel,
        state: CameraPositionState,
        isSelected: () -> Boolean,
        onClickCallback: (ParkingModel?) -> Unit
    ) {

        val scope = rememberCoroutineScope()
        // Marker state is remembered with the first position, so a later change to data.lat or
        // data.lng would not move the marker.
        val markerState = rememberMarkerState(position = LatLng(data.lat, data.lng))
        val title = data.name

        // Returning true consumes the click, so the default marker behavior does not run; the
        // camera move and selection are left to MarkerAnimateAndClick. The icon bitmap is rebuilt and rescaled
        // on each recomposition.
        Marker(
            state = markerState,
            title = title,
            tag = data,
            onClick = { marker ->
                scope.launch {
                    MarkerAnimateAndClick(state, marker, onClickCallback, data).animateAndSelect()
                }
                true
            },
            icon = BitmapDescriptorFactory.fromBitmap(
                if (isSelected()) createMarkerBitmap(currentMapIconResourceId) else createMarkerBitmap(
                    mapIconResourceId
                )
            )
        )
        // Each marker starts its own CameraMovingWatcher keyed on the shared camera state, so the effect
        // runs once per marker and restarts only if that state object changes.
        LaunchedEffect(state) {
            CameraMovingWatcher(state, onClickCallback).watch()
        }
    }

    @Composable
    private fun CustomMapInfoWindow(data: ParkingModel) {
        // Fixed 300dp card with rounded corners, a shadow and a white background, laid out as a
        // top band shown only when the lot is open, then the name, status and hours, then a link
        // row.
        Column(
            modifier = Modifier
                .width(300.dp)
                .clip(RoundedCornerShape(16.dp))
                .shadow(
                    elevation = 10.dp,
                    shape = RoundedCornerShape(16.dp)
                )
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // For an open lot, the lot text from vm.getLot sits on a pink band. Below it, a spacer
            // fills the top half of a box sized to its intrinsic height, so the centered card
            // straddles the edge of the band.
            if(data.is_opening) {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                val lot = vm.getLot(data)
                Text(
                    text = lot,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(243, 54, 153))
                        .padding(horizontal = 0.dp, vertical = 15.dp),
                    color = Color.White,
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center
                )
                Box(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.5f)
                            .background(Color(243, 54, 153))
                    )
                    // OpenDirectionsAction(data, this) is built while composing and becomes the
                    // click handler.
                    Card(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .clickable(onClick = OpenDirectionsAction(data, this@ParkingMap)),
                        shape = RoundedCornerShape(100),
                        border = BorderStroke(1.dp, Color(243, 54, 153)),
                        elevation = 0.dp,
                        content = ComposableSingletonsParkingMapKt.viewMoreButtonContent
                    )
                }
            }
            }
            Column(
                modifier = Modifier.padding(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = data.name,
                    color = Color(0xFF2A2A2A),
                    fontSize = 17.sp
                )
                // Both the label and the color (green or pink) follow is_opening, so they always
                // agree.
                Text(
                    text = if (data.is_opening) "營業中" else "休息中",
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                    color = if (data.is_opening) Color(0xFF67AD38) else Color(0xFFF33699),
                    fontSize = 14.sp
                )
                Text(
                    text = data.today_service_time,
                    color = Color(0xFF767676),
                    fontSize = 12.sp
                )
            }
            // The whole row opens data.url in a browser through openBrowser, and the click area
            // sits inside all the padding and shadow modifiers.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .padding(5.dp)
                    .shadow(
                        elevation = 3.dp,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .background(Color.White)
                    .padding(10.dp)
                    .clickable(onClick = {openBrowser(this@ParkingMap, data.url)}),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_autopass),
                    contentDescription = "車麻吉圖示",
                    modifier = Modifier
                        .width(87.dp)
                        .height(24.dp)
                )
                Text(
                    text = "查看更多停車優惠",
                    color = Color(0xFF767676),
                    fontSize = 12.sp
                )
            }
        }
    }

    /**
     * Scales the drawable to a fixed 92×104 pixels without filtering. A resource that is not a
     * BitmapDrawable makes the cast throw a ClassCastException.
     */
    private fun createMarkerBitmap(imageResourceId: Int): Bitmap {
        val res = ResourcesCompat.getDrawable(resources, imageResourceId, null)
        val drawable = res as BitmapDrawable
        return Bitmap.createScaledBitmap(drawable.bitmap, 92, 104, false)
    }

    /**
     * Picks the fit-all camera view. An empty list uses a fixed fallback point at zoom 12, a
     * single lot uses zoom 14 on that lot, and two or more lots use a bounds fit.
     */
    private fun initMapCamera(positions: List<LatLng>): CameraUpdate {
        if (positions.isNotEmpty()) {
            if (positions.size == 1) {
                return CameraUpdateFactory.newLatLngZoom(positions[0], 14f)
            } else {
                // The builder grows a rectangle to cover every position; for example, two lots
                // give the box with those two as opposite corners.
                val builder = LatLngBounds.Builder()
                positions.forEach { it -> builder.include(it) }
                val bounds = builder.build()
                val padding = 200 // offset from edges of the map in pixels
                val displayMetrics = resources.displayMetrics
                val width = displayMetrics.widthPixels
                val height = displayMetrics.heightPixels
                // The full screen size is passed explicitly, so the bounds can be fitted before
                // the map view is measured. On a 1080×2340 screen, the 200px padding on each side
                // leaves a 680×1940 pixel area that the lots must fit in.
                return CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)
            }
        }
        return CameraUpdateFactory.newLatLngZoom(LatLng(25.0554853, 121.5176655), 12f)
    }
}
