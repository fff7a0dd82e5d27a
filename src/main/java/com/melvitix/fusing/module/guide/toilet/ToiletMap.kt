/*
 * Shows a full-screen map with one marker per entry in the view model's list, a translucent top
 * bar, and an info card for the selected toilet. The selection starts from the serialized "model"
 * intent extra, is stored in vm.selectedModel, and is replaced whenever a marker is tapped. The
 * markers, the card and the camera all read that shared value. If nothing is selected, a one-time
 * effect fits the camera to every point, and onMapLoaded animates to the selected toilet or the
 * Global default position at zoom 14. The distance line and the navigation button appear only
 * while location is non-null.
 */
package com.melvitix.fusing.module.guide.toilet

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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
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
import com.melvitix.fusing.module.guide.toilet.model.ToiletModel
import com.melvitix.fusing.module.guide.toilet.viewModel.ToiletViewModel
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ToiletMap : Hilt_ToiletMap() {
    /**
     * Icon for markers that are not selected; CreateMarker passes it through createMarkerBitmap,
     * so it must be a bitmap drawable.
     */
    private var mapIconResourceId = com.melvitix.fusing.R.drawable.icon_map_toilet
    /**
     * Icon for the highlighted marker, chosen whenever that marker's isSelected flag is true.
     */
    private var currentMapIconResourceId = com.melvitix.fusing.R.drawable.icon_map_toilet_checked

    /**
     * Shared by every composable here: list supplies the markers, selectedModel drives
     * highlighting and the card, and getDistance formats the card's distance.
     */
    internal val vm: ToiletViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drawing edge to edge is why the map and toolbar apply navigationBarsPadding and
        // statusBarsPadding themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // A missing extra casts to null, so the screen opens with no card and the camera fits all
        // markers instead of centring on one.
        if (savedInstanceState == null) vm.selectedModel = intent.getSerializableExtra("model") as ToiletModel?

        setContent {
            // Uses the same white with alpha 230 as the toolbar Surface, so the status bar and
            // toolbar read as one translucent strip.
            InitStatusBar(Color(255, 255, 255, 230))
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // Children are stacked in order, so the map is at the bottom, the card is above it and the
        // toolbar is drawn on top of both.
        Box() {
            Box(modifier = Modifier.navigationBarsPadding()) {
                InitMap()
            }
            // The card exists only while a toilet is selected; with no selection nothing but the
            // map and toolbar is shown.
            vm.selectedModel?.let {
                // The box covers the top half of the screen and aligns its content to the bottom,
                // so the card's lower edge sits 15dp above the screen's vertical middle.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .offset(y = (-15).dp),
                    contentAlignment = Alignment.BottomCenter // 子物件視覺置底
                ) {
                    CustomMapInfoWindow(it)
                }
            }
            InitToolBar()
        }
        InitLocation()
    }

    @Composable
    private fun InitToolBar() {
        // Only the bottom corners are rounded, so the bar looks attached to the top edge while the
        // map shows faintly through its 230 alpha.
        Surface(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomStart = 16.dp, // 左下角半径 16dp
                bottomEnd = 16.dp   // 右下角半径 16dp
            ),
            color = Color(255, 255, 255, 230)
        ) {
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .height(56.dp)
            ){
                // Tapping the back icon finishes the activity and leaves the map.
                Image(
                    painter = painterResource(com.melvitix.fusing.R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable(onClick = { finish() }),
                )
                // Limited to 45% of the width and ellipsized, so a long title cannot run under the
                // back icon at the left.
                Text(text = stringResource(com.melvitix.fusing.R.string.toilet_title),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45f), // 中央標題框最長長度限制
                    color = Color(42, 42, 42),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis // 顯示優化...
                )
            }
        }
    }

    @Composable
    private fun InitMap() {
        // onMapLoaded is a plain callback, so the suspending animate call needs this
        // composition-bound scope.
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        val cameraPositionState = rememberCameraPositionState()
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = MapProperties(
                // 讓地圖可觀察自身位置
                isMyLocationEnabled = location!=null,
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, com.melvitix.fusing.R.raw.style_json)
            ),
            uiSettings = MapUiSettings(
                mapToolbarEnabled = false,
                zoomControlsEnabled = false,
                myLocationButtonEnabled = true
            ),
            // 地圖載入完成後，將鏡頭移至選取的廁所，沒有選取時移至預設位置
            onMapLoaded = {
                val selectedModel = intent.getSerializableExtra("model") as ToiletModel?
                val cameraUpdate = selectedModel?.run {
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.fromLatLngZoom(
                            LatLng(selectedModel.latitude.toDouble(), selectedModel.longitude.toDouble()),
                            14f
                        )
                    )
                } ?: CameraUpdateFactory.newCameraPosition(
                    CameraPosition.fromLatLngZoom(LatLng(Global.Variable.defaultLatitude, Global.Variable.defaultLongitude), 14f)
                )
                scope.launch {
                    cameraPositionState.animate(cameraUpdate)
                }
            },
            contentPadding = PaddingValues(top = 100.dp),
        ) {
            // Every marker receives the same camera state, so a tap on any of them can animate
            // this map.
            vm.list.forEach {
                CreateMarker(it, cameraPositionState)
            }
        }
        // Keyed on Unit, so it runs once when InitMap enters composition. It calls move, not
        // animate, so the jump to fit all points is instant and happens only when nothing was
        // preselected.
        LaunchedEffect(Unit) {
            if (vm.selectedModel == null) {
                cameraPositionState.move(
                    initMapCamera(vm.list.map { LatLng(it.latitude.toDouble(), it.longitude.toDouble()) }.toMutableList())
                )
            }
        }
    }

    @Composable
    private fun CreateMarker(
        model : ToiletModel,
        state : CameraPositionState
    ){
        // Remembered per marker, but the next line overwrites it on every recomposition from
        // whether the marker's id matches vm.selectedModel, so the tap and gesture changes hold
        // only until then.
        val isSelected = remember { mutableStateOf(false) }
        isSelected.value = vm.selectedModel?.id == model.id
        val scope = rememberCoroutineScope()
        Marker(
            // state : 地图中的标记状态，储存标记位置
            state = rememberMarkerState(position = LatLng(model.latitude.toDouble(), model.longitude.toDouble())),
            // title : marker展示文字
            title = model.name,
            // icon：marker展示图标
            icon = BitmapDescriptorFactory.fromBitmap(
                if(isSelected.value) createMarkerBitmap(currentMapIconResourceId) else createMarkerBitmap(mapIconResourceId)
            ),
            // tag : marker附带的资料
            tag = model,
            // 点击之后使marker置于中央
            onClick = {
                vm.selectedModel = model
                isSelected.value = true
                scope.launch {
                    state.animate(CameraUpdateFactory.newLatLng(it.position))
                }
                true
            },
        )
        // Watches the shared camera. A move started by a user gesture clears this marker's
        // highlight, but vm.selectedModel is left unchanged, so the card stays. Moves started by
        // animate report a non-gesture reason, so they keep the highlight.
        LaunchedEffect(state) {
            snapshotFlow { state.isMoving }.collect { moving ->
                if (moving && state.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) {
                    isSelected.value = false
                }
            }
        }
    }

    @Composable
    private fun CustomMapInfoWindow(model : ToiletModel){
        Column(
            modifier = Modifier
                .width(300.dp)
                .clip(RoundedCornerShape(15))
                .shadow(2.dp,RoundedCornerShape(15))
                .background(Color.White)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = if (lang == "zh-tw") {
                    model.name
                } else {
                    "Toilet-" + model.id
                },
                color = Color(0xFF2A2A2A),
                fontSize = 17.sp
            )
            // The address row is shown only for "zh-tw"; other languages see just the label and
            // distance.
            if (lang == "zh-tw") {
                Row(
                    modifier = Modifier.padding(5.dp),
                    verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
                ) {
                    androidx.compose.foundation.Image(
                        painterResource(id = com.melvitix.fusing.R.drawable.icon_location),
                        contentDescription = "地址示意圖",
                        modifier = Modifier.size(12.dp)
                    )
                    Text(
                        text = model.address,
                        modifier = Modifier.padding(start = 5.dp),
                        color = Color(0xFF686868),
                        fontSize = 12.sp
                    )
                }
            }
            // vm.getDistance receives the current location, which is why the distance row is shown
            // only when location is non-null.
            if (location!=null) {
                Row(
                    verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
                ) {
                    androidx.compose.foundation.Image(
                        painterResource(id = com.melvitix.fusing.R.drawable.icon_distance),
                        contentDescription = "距離示意圖",
                        modifier = Modifier.size(12.dp)
                    )
                    Text(
                        text = vm.getDistance(model, location),
                        modifier = Modifier.padding(start = 5.dp),
                        color = Color(0xFF686868),
                        fontSize = 12.sp
                    )
                }
            }
            if (location!=null) {
                // Builds a maps URL with the current location as saddr and the toilet as daddr,
                // then sets an explicit class on the Google Maps package so the intent targets
                // that app directly rather than a chooser.
                Button(onClick = {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            String.format(
                                "http://maps.google.com/maps?saddr=%s, %s&daddr=%s, %s",
                                *arrayOf<Any>(
                                    location!!.latitude,
                                    location!!.longitude,
                                    model.latitude, model.longitude
                                )
                            )
                        )
                    )
                    intent.setClassName(
                        "com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"
                    )
                    startActivity(intent)
                },
                    shape = RoundedCornerShape(100),
                    colors = ButtonDefaults.buttonColors(Color(0xFFF33699)),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp),
                    modifier = Modifier.padding(top = 10.dp)
                ) {
                    Text(text = stringResource(com.melvitix.fusing.R.string.kiosk_right_navigation))
                }
            }
        }
    }

    /**
     * The cast requires a BitmapDrawable resource; a vector drawable would throw
     * ClassCastException. The image is scaled to exactly 92×104 pixels without filtering, and this
     * runs for each marker on each recomposition.
     */
    private fun createMarkerBitmap(imageResourceId : Int): Bitmap {
        val imageBitmap = (ResourcesCompat.getDrawable(resources, imageResourceId, null) as BitmapDrawable).bitmap
        val bitmap = Bitmap.createScaledBitmap(imageBitmap, 92, 104, false)
        return bitmap
    }

    // 根据传入的坐标点创建相应的 CameraUpdate 对象，以用于操作 Google 地图的视图范围，使地图可以涵盖所有传入的坐标点。
    private fun initMapCamera(points: MutableList<LatLng>): CameraUpdate {
        // An empty list falls through to the fixed coordinates at zoom 12, and one point gets zoom
        // 14. Two or more points get bounds sized from the screen, so the update can be built
        // before the map view has been laid out.
        return points.takeIf { it.isNotEmpty() }?.run {
            if (size == 1) {
                // 如果传入的坐标点数量为1，则使用 CameraUpdateFactory.newLatLngZoom() 方法，
                // 结合这个单个坐标点和一个默认的缩放级别（14f），生成一个相应的 CameraUpdate 对象。
                CameraUpdateFactory.newLatLngZoom(LatLng(points[0].latitude,points[0].longitude), 14f)
            } else {
                // 如果传入的坐标点数量大于1，则生成一个 LatLngBounds.Builder 并包含所有坐标点。
                // 然后，使用这个 LatLngBounds.Builder 的 build() 方法创建一个 LatLngBounds 对象。
                // 最后，使用 CameraUpdateFactory.newLatLngBounds() 方法，
                // 结合这个 LatLngBounds 对象和设定的一些参数（如屏幕宽度、高度和边距），
                // 生成一个相应的 CameraUpdate 对象。
                val builder = LatLngBounds.Builder()
                points.forEach {
                    builder.include(it)
                }
                val bounds = builder.build()
                // Uses the full display size rather than the map's, with 200px padding on every
                // side. On a 1080×2340 display, the points must fit in a 680×1940 pixel area.
                resources.displayMetrics.run {
                    CameraUpdateFactory.newLatLngBounds(bounds, widthPixels, heightPixels, 200)
                }
            }
        } ?: CameraUpdateFactory.newLatLngZoom(LatLng(25.0554853, 121.5176655), 12f)
    }
}
