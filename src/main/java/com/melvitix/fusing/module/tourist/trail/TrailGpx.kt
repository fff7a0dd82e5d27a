/*
 * Shows one hiking trail on a Mapbox map in a full-screen activity and lets the user save that
 * area for offline use. onCreate reads the trail model from the intent and sets up the Compose
 * tree. InitMap draws the route line plus the departure and destination markers, and asks the view
 * model for the GPX file. The view model's callback fills the route points. downloadOfflineMap
 * writes style and tile percentages into two Compose state fields, and DownloadDialog reads them
 * to show progress and to close itself.
 */
package com.melvitix.fusing.module.tourist.trail

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LinearProgressIndicator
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.trail.model.TrailModel
import com.melvitix.fusing.module.tourist.trail.viewModel.TrailViewModel
import com.melvitix.fusing.util.sendTracker
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.mapbox.bindgen.Value
import com.mapbox.common.NetworkRestriction
import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.common.TileStore
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.StylePackLoadOptions
import com.mapbox.maps.TilesetDescriptorOptions
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.extension.compose.annotation.ViewAnnotation
import com.mapbox.maps.extension.compose.annotation.generated.PointAnnotation
import com.mapbox.maps.extension.compose.annotation.generated.PolylineAnnotation
import com.mapbox.maps.plugin.compass.generated.CompassSettings
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
import com.mapbox.maps.viewannotation.annotationAnchors
import com.mapbox.maps.viewannotation.geometry
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap

@AndroidEntryPoint
class TrailGpx : Hilt_TrailGpx() {
    /**
     * Set in onCreate before setContent runs, so every composable below can read it without a null
     * check.
     */
    private lateinit var model: TrailModel
    internal val vm: TrailViewModel by viewModels()
    /**
     * Used only as the style pack URI; the tileset descriptor names a different style.
     */
    private val MAPBOX_DEFAULT_STYLE = "mapbox://styles/example-user/STYLE_ID_PLACEHOLDER"
    private var list: List<TrailModel>? = null
    /**
     * Held as Compose state so that writes from the download progress callbacks recompose the
     * dialog. Values are whole percentages, normally 0 to 100.
     */
    internal var styleProgress by mutableStateOf(0)
    internal var tileProgress by mutableStateOf(0)
    private var downloadError by mutableStateOf<String?>(null)

    /**
     * Parses the intent and sends the tracker event before building the Compose tree, because the
     * composables read the model as soon as they are composed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars; the statusBarsPadding and
        // navigationBarsPadding modifiers below keep controls clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Throws if the "model" extra is absent or is not a TrailModel, so the screen cannot open
        // without one.
        model = (intent.getSerializableExtra("model")) as TrailModel
        sendTracker("登山步道", "GPX")
        setContent {
            InitStatusBar(Color(255,255,255,230))
            InitView()
            InitLocation(null)
        }
    }

    /**
     * Stacks the map, the floating buttons and the toolbar, and shows the download dialog while
     * its flag is set.
     */
    @Composable
    private fun InitView() {
        // Kept with remember, so it survives recomposition but resets when the activity is
        // recreated.
        var showDialog = remember { mutableStateOf(false) }
        val mapViewportState: MapViewportState = rememberMapViewportState()
        Box {
            Box (Modifier.navigationBarsPadding()) {
                InitMap { mapViewportState }
                Column (Modifier.align(Alignment.BottomEnd).padding(15.dp)) {
                    Image(
                        painter = painterResource(R.drawable.icon_btn_download),
                        contentDescription = "下載離線地圖按鈕",
                        modifier = Modifier.size(50.dp)
                            .shadow(3.dp, shape = CircleShape)
                            .clickable {
                                // Each tap starts a fresh download before the dialog opens, so the
                                // dialog shows progress that is already running.
                                downloadOfflineMap()
                                showDialog.value = true
                            }
                    )
                    // Checked at composition time, so the position button appears only if a
                    // location exists when this part is composed or recomposed.
                    if (getLocation() != null) {
                        Image(
                            painter = painterResource(R.drawable.icon_btn_position),
                            contentDescription = "我的位置按鈕",
                            modifier = Modifier
                                .padding(top = 15.dp)
                                .size(50.dp)
                                .shadow(3.dp, shape = CircleShape)
                                .clickable(onClick = InitViewCameraAction(mapViewportState, this@TrailGpx))
                        )
                    }
                }
            }
            InitToolBar()
        }
        // Drawn outside the Box so the dialog overlays the whole screen, including the toolbar.
        if(showDialog.value) DownloadDialog { showDialog.value = false }
    }

    /**
     * Takes the viewport as a lambda so the GPX callback can reach the same viewport state the map
     * uses.
     */
    @Composable
    private fun InitMap(mapViewportState: () -> MapViewportState) {
        val context = LocalContext.current
        val scaleBarSettings = ScaleBarSettings { }
        val compassSettings = CompassSettings { }
        // Empty until the GPX callback replaces the list, so the polyline first draws nothing.
        val points = remember { mutableStateOf<List<Point>>(emptyList()) }

        MapboxMap(
            modifier = Modifier.fillMaxSize(),
            compassSettings = compassSettings,
            scaleBarSettings = scaleBarSettings,
            mapViewportState = mapViewportState()
        ) {
            // Redrawn whenever points.value is replaced with a new list, for example after the GPX
            // file loads.
            PolylineAnnotation(
                points = points.value,
                lineColorInt = android.graphics.Color.parseColor("#F33699"),
                lineWidth = 5.0
            )
            // Location
            getLocation()?.let {
                PointAnnotation(
                    point = Point.fromLngLat(it.longitude, it.latitude),
                    iconImageBitmap = createMarkerBitmap(R.drawable.icon_map_place_default)
                )
            }
            // Each call keeps its own info-window state, so the departure and destination markers
            // open independently.
            SetMarker(model.departureName, model.departureLatitude, model.departureLongitude)
            SetMarker(model.destinationName, model.destinationLatitude, model.destinationLongitude)
        }
        // Keyed on Unit, so the GPX request runs once each time InitMap enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) { vm.getGpxFile(context, model, InitMapParseCallback(this@TrailGpx, mapViewportState, points)) }
    }

    @Composable
    private fun InitToolBar() {
        // Only the bottom corners are rounded, so the bar sits flush against the top edge.
        val shape = RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomStart = 16.dp,
            bottomEnd = 16.dp
        )
        Surface(
            Modifier.statusBarsPadding().fillMaxWidth(),
            shape = shape,
            color = Color(255, 255, 255, 230)
        ) {
            Box(Modifier.statusBarsPadding().height(56.dp)) {
                Image(
                    painter = painterResource(R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart)
                        .clickable(onClick = ToolBarFinishAction(this@TrailGpx))
                )
                // Limited to 45% of the width so a long title ellipsizes before it reaches the
                // back button.
                Text(
                    "登山步道",
                    modifier = Modifier.align(Alignment.Center).fillMaxWidth(0.45f),
                    color = Color(42, 42, 42),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

    /**
     * Places a hiking icon at the given coordinates, with an info window anchored to it that shows
     * while showInfo is true.
     */
    @Composable
    private fun SetMarker(title: String, latitude: Double, longitude: Double) {
        val point = Point.fromLngLat(longitude, latitude)
        // The marker's click handler is built from this state, and the view annotation's
        // visibility reads it.
        val showInfo = remember { mutableStateOf(false) }
        val bitmap = createMarkerBitmap(R.drawable.icon_map_hiking_checked)
        PointAnnotation(
            point = point,
            iconImageBitmap = bitmap,
            onClick = MarkerClickListener(showInfo),
        )

        // Rebuilt on every recomposition, so a change to showInfo immediately shows or hides the
        // window. allowOverlap(false) lets the map hide it when it would collide with other view
        // annotations.
        val viewAnnotationOptions = ViewAnnotationOptions.Builder().apply {
            this.geometry(point)
            this.annotationAnchors(MarkerAnchorConfig())
            this.visible(showInfo.value)
            this.allowOverlap(false)
        }.build()
        ViewAnnotation(options = viewAnnotationOptions) {
            CustomInfoWindow(title, point)
        }
    }

    @Composable
    private fun CustomInfoWindow(title: String, point: Point) {
        // Fixed at 300dp wide, with a 95dp square image on the left and text on the right.
        Row(
            Modifier.width(300.dp).clip(RoundedCornerShape(15))
                .shadow(2.dp, shape = RoundedCornerShape(15)).background(Color.White),
            verticalAlignment = Alignment.Top
        ) {
            Box(Modifier.size(95.dp)) {
                // The image URL comes from the current language and the trail id, so both markers
                // show the same trail cover. The square placeholder shows until loading finishes.
                AsyncImage(
                    model = ImageRequest.Builder(this@TrailGpx)
                        .data(vm.getCoverImageUrl(getLang(),model.id))
                        .crossfade(true)
                        .placeholder(R.drawable.default_image_square)
                        .build(),
                    contentDescription = "Banner",
                    modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                    contentScale = ContentScale.Crop,
                )
            }
            Column (Modifier.padding(10.dp)) {
                Text(
                    title,
                    fontSize = 17.sp,
                    color = Color(0xff444444),
                    maxLines = 2
                )
                // The distance line appears only when a location is available; the distance is
                // computed by the view model from the trail model and that position.
                getLocation()?.let {
                    Text(
                        "距離:${vm.getDistance(model,it.latitude,it.longitude)}",
                        modifier = Modifier.padding(vertical = 5.dp),
                        color = Color(0xffF33699),
                        fontSize = 12.sp
                    )
                }
                // Prints the raw latitude and longitude doubles of the marker point without
                // rounding.
                Text(
                    "座標: ${point.latitude()}, ${point.longitude()}",
                    color = Color(0xff686868),
                    fontSize = 12.sp
                )
            }
        }
    }

    /**
     * Modal progress view for the offline download, dismissed either by the user or by the effect
     * at its end.
     */
    @Composable
    private fun DownloadDialog(onDismiss: () -> Unit) {
        // Remembered, so the same scope is passed to every run of the effect below.
        val scope = rememberCoroutineScope()
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Column (
                Modifier.fillMaxWidth().padding(30.dp).clip(RoundedCornerShape(16.dp))
                    .background(Color.White).padding(15.dp)
            ) {
                Text(
                    text = "離線地圖下載",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xff2a2a2a),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = downloadError ?: "離線地圖資料下載中，請稍後。",
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 15.dp),
                    color = Color(0xfff33699),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
                ProgressView("樣式下載", styleProgress)
                ProgressView("地圖下載", tileProgress)
            }
            // 完成下載後關閉
            LaunchedEffect(styleProgress, tileProgress) {
                checkDownloadProgress(this@TrailGpx, scope, onDismiss)
            }
        }
    }

    @Composable
    private fun ProgressView(
        title: String,
        progress: Int,
    ) {
        Column(Modifier.padding(horizontal = 0.dp, vertical = 10.dp)) {
            Text(
                title,
                fontSize = 15.sp,
                color = Color(0xff2a2a2a)
            )
            // Divides by 100 to map a percentage to the indicator's 0 to 1 range; for example, 45
            // becomes 0.45.
            LinearProgressIndicator(
                progress = progress.toFloat() / 100,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp),
                color = Color(0xffF33699)
            )
        }
    }

    /**
     * Only works for bitmap drawables; any other drawable type throws ClassCastException at the
     * cast.
     */
    private fun createMarkerBitmap(imageResourceId: Int): Bitmap {
        val originalBitmap =
            (ResourcesCompat.getDrawable(resources, imageResourceId, null) as BitmapDrawable).bitmap
        // Output size in pixels. Filtering is off, so the scaling uses nearest-neighbour sampling,
        // and a new bitmap is made on every call, including each recomposition.
        val width = 138
        val height = 156
        return Bitmap.createScaledBitmap(originalBitmap, width, height, false)
    }

    private fun downloadOfflineMap() {
        // A new manager is created on every tap; nothing keeps it after this method returns.
        val offlineManager = OfflineManager() //actually instantiate OfflineManager
        downloadError = null
        // Builds bounds from the trail's south-west and north-east corners; the tile region
        // covers the whole box between them.
        val latLngBound = with(LatLngBounds.Builder()) {
            include(LatLng(model.swLatitude, model.swLongitude)) //corner of the map
            include(LatLng(model.neLatitude, model.neLongitude))   //corner of the map
            build()
        }
        // 樣式下載
        val metaDataMap = HashMap<String, Value>().apply {
            put("title", Value(model.name)) // 資料名稱
            put("id", Value(model.id.toString()))
        }
        val stylePackLoadOptions = StylePackLoadOptions.Builder()
            .metadata(Value(metaDataMap)).build()
        offlineManager.loadStylePack(
            MAPBOX_DEFAULT_STYLE,
            stylePackLoadOptions,
            //這一塊在下傳過程中進行，可回傳目前狀態
            {
                // Integer percentage of loaded resources; for example, 30 of 120 gives 0.25 × 100
                // = 25. If nothing is required yet, 0/0 gives NaN, and NaN.toInt() gives 0.
                styleProgress = ((it.completedResourceCount * 1f / it.requiredResourceCount) * 100).toInt()
            },
            {
                // A failure is stored in downloadError so the dialog can show it.
                when {
                    it.isValue -> { }
                    it.isError -> { downloadError = it.error?.message }
                }
            }
        )
        // 地圖下載
        with(TileStore.create()) {
            // Limits tiles to zoom levels 13 and 14 of the outdoors style.
            val tileSetDescriptor = offlineManager.createTilesetDescriptor(
                TilesetDescriptorOptions.Builder()
                    .styleURI("mapbox://styles/mapbox/outdoors-v12")
                    .minZoom(13)
                    .maxZoom(14).build()
            )
            // The region id is the trail id, so downloading the same trail again uses the same
            // region id. The geometry is the bounds rectangle, so the tiles loaded are those
            // covering the whole trail area at the chosen zooms. acceptExpired(false) and
            // NetworkRestriction.NONE allow loading over any network without using expired tiles.
            loadTileRegion(
                model.id.toString(), //設定要下載離線地圖得ID
                TileRegionLoadOptions.Builder()
                    .geometry(Polygon.fromLngLats(listOf(listOf(
                        Point.fromLngLat(latLngBound.southwest.longitude, latLngBound.southwest.latitude),
                        Point.fromLngLat(latLngBound.northeast.longitude, latLngBound.southwest.latitude),
                        Point.fromLngLat(latLngBound.northeast.longitude, latLngBound.northeast.latitude),
                        Point.fromLngLat(latLngBound.southwest.longitude, latLngBound.northeast.latitude),
                        Point.fromLngLat(latLngBound.southwest.longitude, latLngBound.southwest.latitude)
                    ))))
                    .descriptors(listOf(tileSetDescriptor))
                    .metadata(Value(metaDataMap))
                    .acceptExpired(false)
                    .networkRestriction(NetworkRestriction.NONE)
                    .build(),
                { tileProgress = ((it.completedResourceCount * 1f / it.requiredResourceCount) * 100).toInt() },
                {
                    // As with the style pack, a failure is stored in downloadError; tileProgress
                    // stays at its last reported value.
                    when {
                        it.isValue -> { }
                        it.isError -> { downloadError = it.error?.message }
                    }
                }
            )
        }
    }
}
