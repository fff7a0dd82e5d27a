/*
 * Shows hiking trail points on a Google map under a translucent toolbar, for either one trail
 * passed as "model" or several passed as "list". onCreate reads the intent extras into fields, and
 * the composables read those fields when they draw. InitMap places one marker per trail and moves
 * the camera once the map has loaded. Each marker gets a distance-matrix result through the view
 * model and a cover photo through urlToBitmap. Both results go into remembered Compose state, and
 * the marker's info window is reopened so CustomMapInfoWindow redraws with them.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Context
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import androidx.core.view.WindowCompat
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.melvitix.fusing.R
import com.melvitix.fusing.model.DistanceMatrixModel
import com.melvitix.fusing.module.tourist.trail.model.TrailModel
import com.melvitix.fusing.module.tourist.trail.viewModel.TrailViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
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
import java.util.Locale

/**
 * Activity whose whole UI is built in Compose; the trail fields are set once in onCreate before
 * setContent and are only read afterwards.
 */
@AndroidEntryPoint
class TrailMap : Hilt_TrailMap() {
    /**
     * Supplies the distance-matrix lookup and the cover image URL for each marker.
     */
    private val vm: TrailViewModel by viewModels()
    /**
     * Single trail to show; when present, it gets one marker placed according to type.
     */
    private var model: TrailModel? = null
    /**
     * Trails to show together, each marked at its departure point; the camera is fitted around all
     * of them.
     */
    private var list: MutableList<TrailModel>? = null

    // 0: marker at the departure point, otherwise at the destination
    private var type = 0

    /**
     * Either extra may be missing, and a null field simply skips that branch everywhere else.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge to edge, so the toolbar and the map add their own status-bar and
        // navigation-bar padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        model = intent.getSerializableExtra("model") as TrailModel?
        list = intent.getSerializableExtra("list") as MutableList<TrailModel>?
        type = intent.getIntExtra("type", 0)

        // The toolbar overlays the map, so InitView stacks them in a Box.
        setContent {
            InitStatusBar(Color(255, 255, 255, 230))
            InitView()
            InitLocation()
        }
    }

    /**
     * Toolbar is added after the map inside the same Box, so it is drawn on top of the map.
     */
    @Composable
    private fun InitView() {
        Box {
            Box(modifier = Modifier.navigationBarsPadding()) {
                InitMap()
            }

            InitToolBar()
        }
    }

    /**
     * Rounded, slightly translucent bar with a back icon that finishes the activity and a fixed
     * centred title.
     */
    @Composable
    private fun InitToolBar() {
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(
                bottomStart = 16.dp,
                bottomEnd = 16.dp
            ),
            color = Color(255, 255, 255, 230),
            elevation = 0.dp
        ) {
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
                        .clickable(
                            onClick = { finish() }
                        )
                )

                // Title width is limited to 45% of the bar and ellipsized, so it never runs under
                // the back icon.
                val text = "登山步道"
                Text(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45f),
                    text = text,
                    color = Color(42, 42, 42),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

    /**
     * Builds the map and its markers; camera moves wait for onMapLoaded because the bounds update
     * needs a laid-out map.
     */
    @Composable
    private fun InitMap() {
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        val cameraState = rememberCameraPositionState()
        // The my-location layer is enabled only when getLocation returns a value.
        val myLocationEnable = getLocation() != null

        val styleOptions = MapStyleOptions.loadRawResourceStyle(
            context, R.raw.style_json
        )
        val properties = MapProperties(
            isMyLocationEnabled = myLocationEnable,
            mapStyleOptions = styleOptions
        )

        val uiSettings = MapUiSettings(
            mapToolbarEnabled = false,
            myLocationButtonEnabled = true,
            zoomControlsEnabled = false
        )

        // Top padding shifts the camera centre and the map controls below the overlaid toolbar.
        val contentPadding = PaddingValues(top = 100.dp)

        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraState,
            properties = properties,
            uiSettings = uiSettings,
            contentPadding = contentPadding,
            onMapLoaded = {
                list?.let {
                    // Fits every trail's departure point; for example, three trails give a bounds
                    // update and one trail gives a zoom-14 centre.
                    val cameraUpdate = initMapCamera(it.map { model ->
                        LatLng(model.departureLatitude, model.departureLongitude)
                    })
                    scope.launch {
                        // 實現移動地圖動畫
                        cameraState.animate(cameraUpdate)
                    }
                }

                model?.let {
                    // A single trail always centres on its departure point at zoom 13, even when
                    // type puts the marker at the destination.
                    val latLng = LatLng(it.departureLatitude, it.departureLongitude)
                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 13F)
                    scope.launch {
                        cameraState.animate(cameraUpdate)
                    }
                }
            }
        ) {
            // If both extras are set, both marker kinds are drawn.
            model?.let {
                SetMarker(it, cameraState)
            }

            list?.forEach {
                SetMultiMarker(it, cameraState)
            }
        }
    }

    /**
     * Marker for the single trail; its distance and image are requested while composing rather
     * than on click.
     */
    @Composable
    private fun SetMarker(
        model: TrailModel,
        cameraState: CameraPositionState
    ) {
        // True means the departure point; any other type value means the destination.
        val markerType = type == 0
        val markerState = rememberMarkerState(
            position = LatLng(
                if (markerType) model.departureLatitude else model.destinationLatitude,
                if (markerType) model.departureLongitude else model.destinationLongitude
            )
        )

        // Stays null until the distance result arrives, and the info window shows "--" until then.
        var distanceMatrix by remember { mutableStateOf<DistanceMatrixModel?>(null) }
        LaunchedEffect(model, getLocation()) {
            getLocation()?.let {
                vm.getDistanceMatrix(
                    this@TrailMap,

                    // Origin 起始地址
                    it.latitude, it.longitude,

                    // Destination 目標地址
                    markerState.position.latitude, markerState.position.longitude,

                    { result ->
                        distanceMatrix = result
                        // Reopening the info window redraws its content with the new distance.
                        markerState.showInfoWindow()
                    }
                )
            }
        }

        var isMarkerSelected by remember { mutableStateOf(false) }
        var image by remember { mutableStateOf<Bitmap?>(null) }
        // Same cover-image fetch as SetMultiMarker; the bitmap is stored in state on the main
        // scope before the window is reopened.
        val url = vm.getCoverImageUrl(getLang(), model.id)

        val scope = rememberCoroutineScope()
        LaunchedEffect(url) {
            urlToBitmap(
                scope = scope,
                imageURL = url,
                context = this@TrailMap,
                onSuccess = { bitmap ->
                    scope.launch {
                        image = bitmap
                        markerState.showInfoWindow()
                    }
                },
                onError = { it.printStackTrace() }
            )
        }

        val title = if (markerType) model.departureName else model.destinationName
        // Swaps to the checked icon while selected; both icons go through createMarkerBitmap to
        // share one size.
        val markerImageId = if (isMarkerSelected) R.drawable.icon_map_hiking_checked else R.drawable.icon_map_hiking
        val icon = BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(markerImageId))

        MarkerInfoWindow(
            state = markerState,
            icon = icon,
            tag = model,
            title = title,
            onInfoWindowClick = {
                getLocation()?.let {
                    val latitude = if (markerType) model.departureLatitude else model.destinationLatitude
                    val longitude = if (markerType) model.departureLongitude else model.destinationLongitude
                    // Directions request from the current location to the marker point, and it
                    // runs only when a location is known.
                    val url = String.format(Locale.US, "http://maps.google.com/maps?saddr=%s, %s&daddr=%f, %f", it.latitude, it.longitude, latitude, longitude)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // Targets the maps app's activity directly instead of letting the system
                    // choose a handler.
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
                    startActivity(intent)
                }
            },
            onInfoWindowClose = {
                isMarkerSelected = false
            }
        ) {
            // Info-window content is rendered from the current image and distance state.
            CustomMapInfoWindow(
                model,
                image,
                distanceMatrix
            )
        }
    }

    /**
     * Marker for one trail of the list; all network work waits until the marker is tapped.
     */
    @Composable
    private fun SetMultiMarker(
        model: TrailModel,
        cameraState: CameraPositionState
    ) {
        // List markers always sit at the departure point, whatever type is.
        val markerState = rememberMarkerState(
            position = LatLng(model.departureLatitude, model.departureLongitude)
        )

        var isMarkerSelected by remember { mutableStateOf(false) }
        var distanceMatrix by remember { mutableStateOf<DistanceMatrixModel?>(null) }
        var image by remember { mutableStateOf<Bitmap?>(null) }
        val url = vm.getCoverImageUrl(getLang(), model.id)

        val scope = rememberCoroutineScope()

        val title = model.departureName
        val markerImageId = if (isMarkerSelected) R.drawable.icon_map_hiking_checked else R.drawable.icon_map_hiking
        val icon = BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(markerImageId))

        // onClick resets image to null so a photo loaded for an earlier tap is not shown stale,
        // marks the marker selected, starts both fetches, opens the window and pans to the marker.
        // Returning true consumes the click, so the map's default click handling does not also
        // run.
        MarkerInfoWindow(
            state = markerState,
            icon = icon,
            tag = model,
            title = title,
            onClick = { marker ->
                isMarkerSelected = true
                image = null

                getLocation()?.let {
                    // Same origin-to-marker lookup as SetMarker, but keyed on the tapped marker's
                    // position.
                    vm.getDistanceMatrix(
                        this,

                        // Origin 起始地址
                        it.latitude, it.longitude,

                        // Destination 目標地址
                        marker.position.latitude, marker.position.longitude,

                        { result ->
                            distanceMatrix = result
                            // The window may already be open, so it is shown again to pick up the
                            // new text.
                            marker.showInfoWindow()
                        }
                    )
                }

                urlToBitmap(
                    scope = scope,
                    imageURL = url,
                    context = this,
                    onSuccess = { bitmap ->
                        scope.launch {
                            // The state update and showInfoWindow run in the composition scope
                            // because urlToBitmap's callback can arrive off the main thread.
                            image = bitmap
                            marker.showInfoWindow()
                        }
                    },
                    onError = { it.printStackTrace() }
                )

                // 實現多個Marker滑動的效果
                marker.showInfoWindow()
                scope.launch {
                    // Pans without changing zoom, so moving between nearby markers keeps the
                    // current scale.
                    cameraState.animate(CameraUpdateFactory.newLatLng(marker.position))
                }

                true
            },
            onInfoWindowClick = {
                val intent = Intent(this, TrailContent::class.java).apply {
                    // The info window opens the trail's detail screen with the same serializable
                    // model.
                    putExtra("model", model)
                }
                startActivity(intent)
            },
            onInfoWindowClose = {
                isMarkerSelected = false
            }
        ) {
            CustomMapInfoWindow(
                model,
                image,
                distanceMatrix
            )
        }
    }

    /**
     * Fixed 300dp card with a 95dp square photo at the left and the name, distance and driving
     * time at the right.
     */
    @Composable
    private fun CustomMapInfoWindow(
        model: TrailModel,
        image: Bitmap? = null,
        distanceMatrix: DistanceMatrixModel? = null
    ) {
        Row(
            modifier = Modifier
                .width(300.dp)
                .clip(RoundedCornerShape(15))
                .shadow(2.dp, RoundedCornerShape(15))
                .background(Color.White),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .size(95.dp)
            ) {
                // The placeholder is drawn first, and the photo, once loaded, covers it with a
                // crop.
                DefaultImage(type = DefaultImageType.SQUARE)

                image?.let {
                    Image(
                        bitmap = it.asImageBitmap(),
                        contentDescription = "地點圖示",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            Column(
                modifier = Modifier
                    .padding(10.dp)
            ) {
                // Reads the activity's type, so list markers also show the departure name while
                // type is 0, its default.
                val text = if (type == 0)
                    model.departureName else model.destinationName
                Text(
                    text = text,
                    color = Color(0xFF444444),
                    fontSize = 17.sp,
                    maxLines = 2
                )

                // Both lines fall back to "--" until a distance-matrix result exists.
                val distanceText = distanceMatrix?.distance ?: "--"
                Text(
                    stringResource(R.string.distance_matrix_distance, distanceText),
                    modifier = Modifier.padding(top = 10.dp, bottom = 3.dp),
                    color = Color(0xFF686868),
                    fontSize = 12.sp,
                )

                val durationText = distanceMatrix?.duration ?: "--"
                Text(
                    stringResource(R.string.driving_time, durationText),
                    color = Color(0xFF686868),
                    fontSize = 12.sp,
                )
            }
        }
    }

    /**
     * Loads an image URL on the IO dispatcher and delivers it as a 92x104 bitmap. onSuccess gets
     * nothing if the load fails, and onError gets any exception or cancellation.
     */
    private fun urlToBitmap(
        scope: CoroutineScope,
        imageURL: String,
        context: Context,
        onSuccess: (Bitmap) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        var bitmap: Bitmap? = null
        // A new ImageLoader is built for each call, so the loaders share no memory cache with one
        // another.
        scope.launch(Dispatchers.IO) {
            val loading = ImageLoader(context)
            val request = ImageRequest.Builder(context)
                .data(imageURL)
                .build()

            // An ErrorResult leaves bitmap null, so neither callback fires for it.
            when (val result = (loading.execute(request))) {
                is ErrorResult -> {
                    // 加载失败
                }
                is SuccessResult -> {
                    // Expects the decoded drawable to be a BitmapDrawable; any other drawable type
                    // makes the cast throw, and that ends up in onError.
                    val drawable = result.drawable as BitmapDrawable
                    bitmap = drawable.bitmap
                }
            }
        }.invokeOnCompletion {
            // it is null only when the coroutine completed normally; a thrown exception or a
            // cancellation arrives here as non-null.
            if (it != null) {
                onError(it)
            } else {
                bitmap?.let {
                    // Scaled to the same 92x104 as the marker icons, without filtering.
                    val newBitmap = Bitmap.createScaledBitmap(it, 92, 104, false)
                    onSuccess(newBitmap)
                }
            }
        }
    }

    /**
     * Turns a drawable resource into a 92x104 marker bitmap; the resource must decode to a
     * BitmapDrawable.
     */
    private fun createMarkerBitmap(imageResourceId: Int): Bitmap {
        val drawable = ResourcesCompat.getDrawable(resources, imageResourceId, null)
        val bitmap = (drawable as BitmapDrawable).bitmap
        return Bitmap.createScaledBitmap(bitmap, 92, 104, false)
    }

    /**
     * Chooses the opening camera: for an empty list, one fixed centre at zoom 12; for one point,
     * that point at zoom 14; for more, bounds fitting them all.
     */
    private fun initMapCamera(locations: List<LatLng>): CameraUpdate {
        return if (locations.isNotEmpty()) {
            if (locations.size == 1) {
                val center = LatLng(locations[0].latitude, locations[0].longitude)
                CameraUpdateFactory.newLatLngZoom(center, 14F)
            } else {
                // LatLngBounds.Builder grows the box to include each point, so two points at
                // opposite corners define the whole view.
                val builder = LatLngBounds.Builder()
                locations.forEach { builder.include(it) }
                val bounds = builder.build()
                val metrics = resources.displayMetrics
                // Passing the screen size lets the bounds update work without the map's own size,
                // and 200 px of padding keeps markers off the screen edges.
                CameraUpdateFactory.newLatLngBounds(bounds, metrics.widthPixels, metrics.heightPixels, 200)
            }
        } else {
            val center = LatLng(25.0554853, 121.5176655)
            CameraUpdateFactory.newLatLngZoom(center, 12F)
        }
    }
}
