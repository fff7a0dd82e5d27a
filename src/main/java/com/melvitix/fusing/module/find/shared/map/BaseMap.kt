/*
 * Shows Google Map locations in an activity, either one place with its info window opened on load
 * or a list of places whose markers can be tapped. Callers must call one of the setMapParam
 * overloads before onCreate composes the content, because model and list are plain fields rather
 * than Compose state, so a later assignment will not redraw the map. If both are set, the single
 * model wins. In multi mode the camera is moved once the map loads, using the bounds computed by
 * initMapCamera. Tapping an opened info window sends that marker's MapModel to onMapInfoClick.
 */
package com.melvitix.fusing.module.find.shared.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.Glide
import com.melvitix.fusing.R
import com.melvitix.fusing.model.DistanceMatrixModel
import com.melvitix.fusing.module.find.shared.map.model.MapModel
import com.melvitix.fusing.module.find.shared.map.viewModel.MapViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class BaseMap : Hilt_BaseMap() {

    /**
     * Places for multi-marker mode; it is read only when model is null.
     */
    private var list: List<MapModel>? = null
    private var model: MapModel? = null
    private lateinit var vm: MapViewModel
    internal val mapViewModel: MapViewModel get() = vm
    internal var mapIconResourceId = R.drawable.icon_map_default
    internal var currentMapIconResourceId = R.drawable.icon_map_default_checked
    /**
     * Receives marker.tag, which InitMultiDataMap sets to the tapped marker's MapModel, so callers
     * can cast the argument back to MapModel.
     */
    @set:JvmName("assignOnMapInfoClick")
    var onMapInfoClick: (Any?) -> Unit = {}
    fun setOnMapInfoClick(onClick: (MapModel?) -> Unit) { onMapInfoClick = { onClick(it as MapModel?) } }

    /**
     * Selects single-place mode; the second icon is used for its only marker, and the first is
     * stored but not drawn in this mode.
     */
    fun setMapParam(model: MapModel, mapIconResourceId: Int, currentMapIconResourceId: Int) {
        this.model = model
        this.mapIconResourceId = mapIconResourceId
        this.currentMapIconResourceId = currentMapIconResourceId
    }

    /**
     * Selects multi-place mode: markers use the first icon and switch to the second while their
     * info window is open.
     */
    fun setMapParam(list: List<MapModel>, mapIconResourceId: Int, currentMapIconResourceId: Int) {
        this.list = list
        this.mapIconResourceId = mapIconResourceId
        this.currentMapIconResourceId = currentMapIconResourceId
    }

    /**
     * The layout is a Box: a Column holding a 40dp spacer and the map, then the toolbar drawn last
     * so it sits on top of the map's upper edge.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLocation()
        setContent {
            vm = viewModel()
            InitStatusBar()
            Box {
                Column {
                    Spacer(modifier = Modifier.height(40.dp))
                    Box {
                        // Checked once per composition; because the fields are not observable, the
                        // chosen mode is fixed by whatever was set before setContent ran.
                        if (model != null) {
                            InitSingleDataMap()
                        } else if (list != null) {
                            InitMultiDataMap()
                        }
                    }
                }
                InitToolBar()
            }
        }
    }

    @Composable
    private fun InitSingleDataMap() {
        val context = LocalContext.current
        // Nothing is drawn if model is null, which cannot happen here since onCreate only calls
        // this after checking model.
        model?.let { model ->
            val latLng = LatLng(model.latitude, model.longitude)
            // The camera starts centred on the place at zoom 14 and is remembered across
            // recompositions, so later recompositions do not snap it back after the user pans.
            val cameraPositionState = rememberCameraPositionState {
                position = CameraPosition.fromLatLngZoom(LatLng(model.latitude, model.longitude), 14f)
            }
            val markerState = rememberMarkerState(position = latLng)
            val isInfoWindowShown = remember { mutableStateOf(false) }
            // When the map finishes loading, the marker's info window is opened at once so the
            // place details show without a tap.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = MapProperties(
                    isMyLocationEnabled = cacheLocation != null,
                    mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json)
                ),
                uiSettings = MapUiSettings(
                    mapToolbarEnabled = false,
                    myLocationButtonEnabled = true,
                    zoomControlsEnabled = false
                ),
                onMapLoaded = InitSingleDataMapShowInfo(markerState, isInfoWindowShown),
                contentPadding = PaddingValues(top = 20.dp)
            ) {
                // The marker's window shows the name, the address and, with a known location,
                // the straight-line distance to the place.
                SingleDataMarker(model, this@BaseMap, markerState, isInfoWindowShown).Content()
            }
        }
    }

    /**
     * Builds a 300dp-wide white card with 15% rounded corners; the address and distance rows share
     * the same 12dp icon-plus-text pattern.
     */
    @Composable
    fun CustomSingleMapInfoWindow(
        name: String = "title",
        address: String = "address",
        distance: String? = "distance"
    ) {
        Column(
            modifier = Modifier
                .width(300.dp)
                .clip(RoundedCornerShape(15))
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(15)
                )
                .background(Color.White)
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = name,
                color = Color(0xFF2A2A2A),
                fontSize = 17.sp
            )
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(5.dp)) {
                Image(
                    painter = painterResource(R.drawable.icon_location),
                    contentDescription = "地址示意圖",
                    modifier = Modifier.size(12.dp)
                )
                Text(
                    text = address,
                    color = Color(0xFF686868),
                    fontSize = 12.sp,
                    modifier = Modifier.padding(start = 5.dp)
                )
            }
            // The distance row is omitted entirely rather than shown empty when no distance is
            // given.
            if (distance != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(R.drawable.icon_distance),
                        contentDescription = "距離示意圖",
                        modifier = Modifier.size(12.dp)
                    )
                    Text(
                        text = distance,
                        color = Color(0xFF686868),
                        fontSize = 12.sp,
                        modifier = Modifier.padding(start = 5.dp)
                    )
                }
            }

            // The navigation button is shown only when getLocation() returns non-null, and its
            // onClick does nothing here.
            if (getLocation() != null) {
                Button(
                    onClick = {},
                    modifier = Modifier.padding(top = 10.dp),
                    shape = RoundedCornerShape(100),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFFF33699),
                    ),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp)
                ) {
                    Text(text = stringResource(R.string.navigation))
                }
            }
        }
    }

    /**
     * Each entry in list becomes a marker; the camera state starts at its default and is
     * positioned from onMapLoaded rather than at creation.
     */
    @Composable
    private fun InitMultiDataMap() {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val cameraPositionState = rememberCameraPositionState()
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = MapProperties(
                isMyLocationEnabled = cacheLocation != null,
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json)
            ),
            uiSettings = MapUiSettings(
                mapToolbarEnabled = false,
                myLocationButtonEnabled = true,
                zoomControlsEnabled = false
            ),
            onMapLoaded = {
                list?.let { list ->
                    val update = initMapCamera(list.map { LatLng(it.latitude, it.longitude) })
                    // animate is a suspend function, so the onMapLoaded callback needs this
                    // remembered scope to run it.
                    coroutineScope.launch {
                        cameraPositionState.animate(update)
                    }
                }
            },
            contentPadding = PaddingValues(top = 20.dp)
        ) {
            // imageBitmap is remembered once for the whole marker set, outside the loop, so every
            // info window reads the same value and any marker tap clears it.
            val scope = rememberCoroutineScope()
            val imageBitmap = remember { mutableStateOf<Bitmap?>(null) }
            list?.forEach { mapModel ->
                val markerState = rememberMarkerState(position = LatLng(mapModel.latitude, mapModel.longitude))
                // isSelected and distanceMatrix are remembered per marker, keyed by the loop
                // position of each call.
                val isSelected = remember { mutableStateOf(false) }
                val distanceMatrix = remember { mutableStateOf<DistanceMatrixModel?>(null) }
                // The icon bitmap is rebuilt on every recomposition; selection swaps between
                // mapIconResourceId and currentMapIconResourceId. A tap asks for the driving
                // distance and the cover image; the window shows "--" until they arrive.
                MarkerInfoWindow(
                    state = markerState,
                    icon = BitmapDescriptorFactory.fromBitmap(
                        if (isSelected.value) createMarkerBitmap(currentMapIconResourceId)
                        else createMarkerBitmap(mapIconResourceId)
                    ),
                    tag = mapModel,
                    title = mapModel.title,
                    onClick = InitMultiDataMapMarkerClick(this@BaseMap, scope, isSelected, imageBitmap, distanceMatrix, cameraPositionState),
                    onInfoWindowClick = InitMultiDataMapInfoClick(this@BaseMap),
                    onInfoWindowClose = InitMultiDataMapMarkerDeselect(isSelected)
                ) { marker ->
                    InitMultiDataMapInfoWindow(mapModel, imageBitmap, distanceMatrix, marker)
                }
            }
        }
    }

    /**
     * Lays out a 300dp row: a 95dp square image slot on the left and title, subtitle and driving
     * time on the right.
     */
    @Composable
    fun CustomMultiMapInfoWindow(
        model: MapModel? = null,
        imageBitmap: Bitmap? = null,
        position: LatLng = LatLng(0.0, 0.0),
        distanceMatrix: DistanceMatrixModel? = null
    ) {
        Row(
            modifier = Modifier
                .width(300.dp)
                .clip(RoundedCornerShape(15))
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(15)
                )
                .background(Color.White),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.size(95.dp)
            ) {
                // The placeholder is always drawn first, and a loaded bitmap is layered over it
                // with Crop scaling to fill the 95dp square.
                DefaultImage(type = DefaultImageType.SQUARE)
                if (imageBitmap != null) {
                    Image(
                        bitmap = imageBitmap.asImageBitmap(),
                        contentDescription = "地點圖示",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            Column(
                modifier = Modifier.padding(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = (model?.title ?: ""),
                    color = Color(0xFF444444),
                    fontSize = 17.sp,
                    maxLines = 2
                )
                Text(
                    text = (model?.subtitle ?: ""),
                    color = Color(0xFFF33699),
                    fontSize = 12.sp,
                    modifier = Modifier.padding(vertical = 5.dp, horizontal = 0.dp),
                )
                // The driving_time string is formatted with the matrix duration, or "--" while
                // distanceMatrix is null.
                Text(
                    text = stringResource(R.string.driving_time, distanceMatrix?.duration ?: "--"),
                    color = Color(0xFF686868),
                    fontSize = 12.sp,
                )
            }
        }
    }

    /**
     * A 56dp white bar with only its bottom corners rounded by 16dp, holding a back button and a
     * centred title.
     */
    @Composable
    private fun InitToolBar() {
        val shape =
            RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp)
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .statusBarsPadding()
                .shadow(5.dp)
                .clip(shape),
            color = Color.White,
        ) {
            Box {

                // The padding before size adds a 10dp start margin; size 40dp then inner padding
                // 7dp leaves a 26dp icon inside a 40dp tap area, and tapping it finishes the
                // activity.
                Image(
                    painter = painterResource(R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(40.dp)
                        .padding(7.dp)
                        .align(Alignment.CenterStart)
                        .clickable { finish() }
                )

                // The title is limited to 45% of the width and centred, with an ellipsis, so long
                // titles do not run under the back button.
                Text(
                    text = if (model != null) {
                        // The !! is preceded by a null check on the same field, and both reads
                        // happen during one composition pass.
                        model!!.title
                    } else {
                        stringResource(R.string.map)
                    },
                    fontSize = 18.sp,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45F),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )

            }
        }
    }


    /**
     * Loads an image URL into a Bitmap with Glide and reports the result through callbacks.
     */
    @Suppress("DEPRECATION")
    fun urlToBitmap(
        scope: CoroutineScope,
        imageURL: String,
        context: Context,
        onSuccess: (Bitmap) -> Unit,
        onError: (Throwable?) -> Unit,
    ) {
        var bitmap: Bitmap? = null
        var error: Throwable? = null
        // Glide's submit().get() blocks its thread, which is why the load runs on Dispatchers.IO
        // instead of the caller's dispatcher.
        scope.launch(Dispatchers.IO) {
            try {
                bitmap = Glide.with(context)
                    .asBitmap()
                    .load(imageURL)
                    .submit()
                    .get()
            } catch (e: Exception) {
                error = e
            }
        }.invokeOnCompletion {
            // The completion handler runs on the thread that finished the job, not on the main
            // thread, so callbacks that touch UI must switch threads themselves; on error or
            // cancellation bitmap stays null and onError receives the cause.
            if (bitmap != null) {
                onSuccess(bitmap!!)
            } else {
                onError(it ?: error)
            }
        }
    }

    // One position zooms in on it, several fit their bounds, none falls back to a default view
    private fun initMapCamera(positions: List<LatLng>): CameraUpdate {
        // Example: one position gives zoom 14 on that point, and three positions give a bounds
        // update covering all three.
        if (positions.isNotEmpty()) {
            if (positions.size == 1) {
                val latLng = LatLng(positions[0].latitude, positions[0].longitude)
                return CameraUpdateFactory.newLatLngZoom(latLng, 14f)
            }
            val builder = LatLngBounds.Builder()
            for (position in positions) {
                builder.include(position)
            }
            val bounds = builder.build()
            // Passing explicit screen width and height lets newLatLngBounds be used before the map
            // view has been measured.
            val displayMetrics = resources.displayMetrics
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            // The 200-pixel padding is removed from every edge; on a 1080x2340 screen the markers
            // are fitted into the central 680x1940 pixels.
            val padding = 200
            return CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)
        }
        // Fallback view used when the list is empty, at the wider zoom 12.
        val latLng = LatLng(25.0554853, 121.5176655)
        return CameraUpdateFactory.newLatLngZoom(latLng, 12f)
    }

    /**
     * The resource must resolve to a BitmapDrawable, otherwise the cast throws ClassCastException.
     */
    fun createMarkerBitmap(imageResourceId: Int): Bitmap {
        val bitmapDraw = ResourcesCompat.getDrawable(resources, imageResourceId, null) as BitmapDrawable
        // Every marker icon is scaled to 92x104 pixels with filtering off, whatever the source
        // size.
        return Bitmap.createScaledBitmap(bitmapDraw.bitmap, 92, 104, false)
    }
}
