/*
 * Shows bike-sharing stations from the view model as markers on a Compose map, with a floating
 * detail card for the selected station and a translucent top bar with a back button. onCreate asks
 * the view model for the station list in the current language, then composes InitView. InitView
 * holds the selected station as state and hands it down as a read lambda to the map, the markers
 * and the card. A marker click flows back up through a callback that replaces the selection, so
 * the chosen marker switches to the checked icon and the card redraws. initMapCamera turns a list
 * of positions into one camera move, with separate paths for one point, several points and none.
 */
package com.melvitix.fusing.module.guide.ubike

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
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
import com.melvitix.fusing.module.guide.ubike.model.UBikeModel
import com.melvitix.fusing.module.guide.ubike.viewModel.UBikeViewModel
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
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

/**
 * Marked as a Hilt entry point so that viewModels() can obtain the injected UBikeViewModel.
 */
@AndroidEntryPoint
class UBikeMap : Hilt_UBikeMap() {

    /**
     * Supplies both the station list drawn as markers and the distance text in the detail card;
     * getList is called in onCreate before any composition reads list.
     */
    internal val vm: UBikeViewModel by viewModels()

    /**
     * Drawable for unselected markers; it has to be a bitmap drawable because createMarkerBitmap
     * casts it to BitmapDrawable.
     */
    private var mapIconResourceId = R.drawable.icon_map_bike
    /**
     * Drawable for the selected marker, under the same BitmapDrawable requirement.
     */
    private var currentMapIconResourceId = R.drawable.icon_map_bike_checked

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the status and navigation bars, which is why the map, toolbar
        // and card apply their own system-bar paddings.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Loading starts before setContent, and the marker loop in InitMap reads whatever vm.list
        // holds at each composition.
        vm.getList(lang)

        setContent {
            // Same translucent white (alpha 230 of 255) as the toolbar surface, so the status bar
            // and toolbar read as one strip.
            InitStatusBar(Color(255, 255, 255, 230))
            InitView()
        }
    }

    @Composable
    private fun InitView() {

        // The selection starts from the optional "model" extra. When the caller passes a station
        // its card shows at once; when the extra is absent the value is null and no card is drawn
        // until a marker is tapped. The cast accepts null but throws if the extra holds another
        // type.
        var currentModel : UBikeModel? by remember {
            mutableStateOf(
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("model") as UBikeModel?
            )
        }

        // Becomes true the first time a selection arrives through the map callback; nothing here
        // resets it.
        var inMap by remember {
            mutableStateOf(false)
        }


        // Children stack in order: the map at the bottom, the card above it and the toolbar on
        // top, so both the toolbar and the card stay over the map.
        Box(){

            Box(
                modifier = Modifier.navigationBarsPadding()
            ) {

                // The selection is passed as lambdas rather than as a value. The state is read
                // wherever InitMap and its markers call currentProvider, and a click writes it
                // back through currentCallBack.
                InitMap(
                    currentProvider = {
                        currentModel
                    },
                    currentCallBack = { model ->
                        currentModel = model
                        inMap = true
                    }
                )

            }

            // The card is centred over the map and shifted 90dp upward.
            CustomInfoWindowView(
                modifier = Modifier.align(Alignment.Center),
                currentProvider = {
                    currentModel
                }
            )

            InitToolBar()

        }

        // InitLocation is composed after the layout Box, outside it.
        InitLocation()

    }

    @Composable
    private fun CustomInfoWindowView(
        modifier: Modifier = Modifier,
        currentProvider: () -> UBikeModel?,
    ) {

        // The selection is read in this scope; a null result draws nothing.
        val model = currentProvider()

        if (model != null){
            Box(
                modifier = modifier.offset(y = (-90).dp)
            ) {
                CustomMapInfoWindow(model)
            }
        }
    }

    @Composable
    private fun InitToolBar() {

        // Only the bottom corners are rounded because the top edge sits against the status bar.
        val shape = RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)

        // Zero elevation, so the surface casts no shadow onto the map beneath it.
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            color = Color(255, 255, 255, 230),
            shape = shape,
            elevation = 0.dp
        ) {

            Box(
                modifier = Modifier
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
                        .clickable(onClick = FinishAction(this@UBikeMap))
                )

                // The title is capped at 45% of the bar width and ellipsised, so a long
                // translation cannot run under the back icon at the start edge.
                Text(
                    text = stringResource(id = R.string.bike),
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
    private fun InitMap(
        currentProvider: () -> UBikeModel?,
        currentCallBack: (UBikeModel?) -> Unit,
    ) {

        // The scope and camera state are remembered. This way InitialCameraAction, the marker click
        // handler and the effect below all work on the same camera object across recompositions.
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current

        val position = rememberCameraPositionState()

        // The 100dp top content padding keeps the map's centre and controls clear of the toolbar.
        // The my-location layer is switched on only if getLocation() is non-null when this
        // composes.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = position,
            contentPadding = PaddingValues(top = 100.dp),
            properties = MapProperties(
                isMyLocationEnabled = getLocation() != null,
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                    context, R.raw.style_json
                )
            ),
            uiSettings = MapUiSettings(
                zoomControlsEnabled = false,
                myLocationButtonEnabled = true,
                mapToolbarEnabled = false,
            ),
            onMapLoaded = {
                InitialCameraAction(currentProvider, this, coroutineScope, position)()
            }
        ) {

            // One marker per station in vm.list; each gets a selection check and a click handler
            // bound to its own model.
            vm.list.forEach { model ->

                CreateMarker(
                    model = model,
                    isSelectedProvider = SelectedModelMatcher(currentProvider, model),
                    clickCallBack = MarkerSelectedAction(currentCallBack, coroutineScope, position, model)
                )
            }

        }

        // Keyed on the remembered camera state, so CameraMoveCollector runs once when InitMap enters
        // composition and restarts only if that state object changes.
        LaunchedEffect(position) {
            CameraMoveCollector(position, currentCallBack).collect()
        }

    }

    @Composable
    private fun CreateMarker(
        model: UBikeModel,
        isSelectedProvider: () -> Boolean,
        clickCallBack: (UBikeModel) -> Unit,
    ) {

        val markerState = rememberMarkerState(
            position = LatLng(
                model.latitude.toDouble(),
                model.longitude.toDouble()
            )
        )

        Marker(
            state = markerState,
            icon = BitmapDescriptorFactory.fromBitmap(
                when {
                    // The same selection check picks both the checked icon and zIndex 1, so the
                    // selected marker draws above any overlapping ones at zIndex 0. The bitmap is
                    // rebuilt each time this marker recomposes.
                    isSelectedProvider() -> createMarkerBitmap(currentMapIconResourceId)
                    else -> createMarkerBitmap(mapIconResourceId)
                }
            ),
            tag = model,
            title = model.name,
            zIndex = when {
                isSelectedProvider() -> 1.0f
                else -> 0.0f
            },
            onClick = MarkerClickListener(clickCallBack, model)
        )
    }

    /**
     * Card content: the name, the station state, and then a distance row and a navigate button
     * only when a location is known.
     */
    @Composable
    private fun CustomMapInfoWindow(model : UBikeModel) {

        // Fixed 300dp width, with corners rounded at 15 percent of the shorter side for both the
        // clip and the shadow.
        Column(
            modifier = Modifier
                .width(300.dp)
                .clip(RoundedCornerShape(15))
                .shadow(
                    10.dp,
                    RoundedCornerShape(15)
                )
                .background(Color.White)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = model.name,
                color = Color(0xFF2A2A2A),
                fontSize = 17.sp
            )

            Row(
                modifier = Modifier.padding(5.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {

                // bike_station_state is formatted with model.sbi and model.bemp as its two
                // arguments in that order, so the resource must accept two format arguments.
                Text(
                    text = stringResource(id = R.string.bike_station_state,model.sbi,model.bemp),
                    modifier = Modifier.padding(start = 5.dp),
                    color = Color(0xFF686868),
                    fontSize = 12.sp
                )

            }

            // Shown only when getLocation() is non-null. The distance string comes from the view
            // model, given the station and the current latitude and longitude.
            if (getLocation()!=null){
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.icon_journey),
                        contentDescription = "距離示意圖",
                        modifier = Modifier.size(12.dp)
                    )

                    Text(
                        text = vm.getDistance(model, getLocation()!!.latitude, getLocation()!!.longitude),
                        modifier = Modifier.padding(start = 5.dp),
                        color = Color(0xFF686868),
                        fontSize = 12.sp
                    )

                }
            }

            // Also requires a known location. The click builds a maps URL with the current
            // position as saddr and the station as daddr, in the form "saddr=a, b&daddr=c, d". It
            // then targets the maps app's activity by explicit package and class name. The label
            // inside has its own click handler, which runs OpenDirectionsAction.
            if (getLocation()!=null){
                Button(
                    onClick = {

                        val uri = Uri.parse(
                            String.format(
                                "http://maps.google.com/maps?saddr=%s, %s&daddr=%s, %s",
                                getLocation()!!.latitude,getLocation()!!.longitude,
                                model.latitude,model.longitude
                            )
                        )

                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
                        startActivity(intent)
                    },
                    modifier = Modifier.padding(top = 10.dp),
                    shape = RoundedCornerShape(100),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFFF33699),
                    ),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp)
                ) {

                    Icon(
                        painter = painterResource(id = R.drawable.icon_map_navigation),
                        contentDescription = "導航示意圖",
                        modifier = Modifier.size(21.dp),
                        tint = Color.White
                    )

                    Text(
                        text = stringResource(id = R.string.navigate_to),
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .clickable(onClick = OpenDirectionsAction(this@UBikeMap, model)),
                        color = Color(0xFFFFFFFF),
                        fontSize = 16.sp
                    )

                }
            }

        }

    }

    /**
     * Loads the drawable and scales its bitmap to a fixed 92 by 104 pixels without filtering,
     * whatever the source size or screen density. A drawable that is not a BitmapDrawable fails
     * the cast.
     */
    private fun createMarkerBitmap(@DrawableRes imageResourceId: Int): Bitmap {
        val drawable = ResourcesCompat.getDrawable(resources,imageResourceId,null)
        val height = 104
        val width = 92
        return Bitmap.createScaledBitmap(
            (drawable as BitmapDrawable).bitmap,
            width,height,
            false
        )
    }

    /**
     * There are three cases. A single point is centred at zoom 14, two or more points are fitted
     * by bounds, and an empty list uses a fixed default view.
     */
    internal fun initMapCamera(positions: MutableList<LatLng>): CameraUpdate {

        return if (!positions.isNullOrEmpty()){
            if (positions.size == 1){
                val selectLatLng = LatLng(
                    positions[0].latitude,
                    positions[0].longitude
                )

                CameraUpdateFactory.newLatLngZoom(selectLatLng, 14f)
            }
            else{

                // With three stations, the builder includes all three and build returns the
                // smallest box containing them. That box is then fitted into the full screen width
                // and height with 200 pixels of padding on each side. Passing explicit dimensions
                // lets the update be used before the map has been laid out.
                val builder = LatLngBounds.Builder()
                positions.forEach {
                    builder.include(it)
                }

                val bounds = builder.build()
                //取得螢幕高度和寬度, 以定出中間點基準值以render地圖
                val displayMetrics:DisplayMetrics = resources.displayMetrics

                CameraUpdateFactory.newLatLngBounds(bounds,displayMetrics.widthPixels,displayMetrics.heightPixels,200)
            }
        }
        else{
            // With no points, the camera falls back to a fixed centre at zoom 12.
            CameraUpdateFactory.newLatLngZoom(LatLng(25.0554853,121.5176655), 12f)
        }
    }

}
