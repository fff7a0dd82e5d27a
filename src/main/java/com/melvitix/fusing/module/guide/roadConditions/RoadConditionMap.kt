/*
 * Builds a full-screen road-condition map with Jetpack Compose and Google Maps Compose. It draws
 * one traffic-light marker per road section for the selected travel direction, plus one camera
 * marker per stream, all fed from the shared view model. onCreate asks the view model for sections
 * and streams, then sets InitView as content. InitView stacks the map, the congestion legend and a
 * toolbar whose two-way direction switch writes to the view model. The map reads that direction
 * when it places markers and fits the camera. An optional "sectionName" intent extra changes the
 * opening view: instead of fitting all sections, the camera flies to the matching section.
 */
@file:Suppress("DEPRECATION_ERROR") // rememberRipple is an error-level deprecation in material-ripple 1.7
package com.melvitix.fusing.module.guide.roadConditions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.res.painterResource
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.guide.bus.enumeration.BusDirection
import com.melvitix.fusing.module.guide.roadConditions.model.RoadConditionsModel
import com.melvitix.fusing.module.guide.roadConditions.viewModel.RoadConditionsViewModel
import com.melvitix.fusing.util.sendTracker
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
import com.google.maps.android.compose.MarkerInfoWindow
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 北橫路況地圖
 */
@AndroidEntryPoint
class RoadConditionMap : Hilt_RoadConditionMap() {

    /**
     * Drawable for stream markers that are not selected. It is passed to createMarkerBitmap, so it
     * must resolve to a BitmapDrawable.
     */
    private var mapIconResourceId = R.drawable.icon_map_live_cam
    /**
     * Drawable for the marker of the stream held in currentStream. It has the same BitmapDrawable
     * requirement as mapIconResourceId.
     */
    private var currentMapIconResourceId = R.drawable.icon_map_live_cam_checked

    /**
     * The view model is scoped to this activity through viewModels(). The toolbar's direction
     * switch and the map therefore read and write the same direction and the same lists.
     */
    private val vm: RoadConditionsViewModel by viewModels()

    /**
     * Turns off decor fitting, records a tracker event, asks the view model for both lists in the
     * current lang, and then sets the Compose content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With decor fitting off, content draws behind the status and navigation bars. This is why
        // the toolbar uses statusBarsPadding and the map box uses navigationBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        sendTracker("北橫路況", "地圖")

        // The two loads are started before setContent. The map reads the results later, through
        // vm.list and vm.streams, while composing and when onMapLoaded runs.
        vm.apply {
            getList(lang)
            getStreams(lang)
        }

        setContent {
            InitStatusBar(color = Color(255, 255, 255, 230))
            InitView()
        }
    }

    // - InitView
    @Composable
    private fun InitView() {

        // Children of a Box draw in order. The map box is drawn first, so the toolbar declared
        // after it overlays the top of the map.
        Box {
            Box(
                modifier = Modifier.navigationBarsPadding()
            ) {
                // Flag that fades the legend. InitMap receives a lambda that sets it, and
                // LightInfo reads it through a provider.
                var stateIsMoving by remember { mutableStateOf(false) }
                // - Body
                InitMap {
                    stateIsMoving = it
                }

                // The flag is passed as a lambda, not as a value. LightInfo reads it inside its
                // own composition, where it drives the alpha animation.
                LightInfo(
                    modifier = Modifier.align(Alignment.BottomCenter)
                ) {
                    stateIsMoving
                }
            }

            // - ToolBar
            InitToolBar()
        }
    }


    // - ToolBar
    @Composable
    private fun InitToolBar() {

        // Top toolbar with a translucent white surface and rounded bottom corners. It holds a back
        // icon on the left, the direction switch in the centre and a list icon on the right.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Surface(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth(),
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomStart = 16.dp,
                    bottomEnd = 16.dp
                ),
                color = Color(255, 255, 255, 230)
            ) {
                Box(
                    modifier = Modifier
                        .statusBarsPadding()
                        .height(56.dp)
                ) {

                    // Tapping the back icon finishes the activity and returns to the previous
                    // screen.
                    Image(
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                finish()
                            },
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回"
                    )

                    // The direction switch is centred and takes 80% of the toolbar width. The two
                    // 30dp icons stay clickable at the edges.
                    DirectionType(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.8f)
                    )

                    // Tapping this icon opens the RoadConditions list.
                    Image(
                        modifier = Modifier
                            .padding(10.dp)
                            .size(30.dp)
                            .align(Alignment.CenterEnd)
                            .clickable(onClick = ToolBarOpenRoadConditions(this@RoadConditionMap)),
                        painter = painterResource(id = R.drawable.icon_list),
                        contentDescription = "切換為列表"
                    )
                }
            }
        }
    }

    /**
     * Pill-shaped segmented control holding one DirectionTypeItem per BusDirection. FORWORD comes
     * first and BACK second, each labelled with a fixed string.
     */
    @Composable
    private fun DirectionType(modifier: Modifier = Modifier) {
        // RoundedCornerShape(100) uses percent, so the clip and border get fully rounded ends. The
        // 60dp horizontal padding narrows the pill inside the width the caller gives it.
        Row(
            modifier = modifier
                .padding(60.dp, 5.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(100))
                .border(
                    1.dp,
                    Color(230, 230, 230, 255),
                    RoundedCornerShape(100)
                )
                .background(Color(247, 247, 247))
                .padding(2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both items take weight 1f, so each takes half the pill's inner width.
            DirectionTypeItem(
                modifier = Modifier
                    .weight(1f),
                direction = com.melvitix.fusing.module.guide.bus.enumeration.BusDirection.FORWORD,
                name = "往宜蘭"
            )

            DirectionTypeItem(
                modifier = Modifier.weight(1f),
                direction = com.melvitix.fusing.module.guide.bus.enumeration.BusDirection.BACK,
                name = "往大溪"
            )
        }

    }

    /**
     * One segment of the direction switch. It compares its direction with vm.direction to
     * decide whether it is selected. Tapping it stores its direction back through vm.direction.
     */
    @Composable
    private fun DirectionTypeItem(
        modifier: Modifier = Modifier,
        direction: com.melvitix.fusing.module.guide.bus.enumeration.BusDirection = com.melvitix.fusing.module.guide.bus.enumeration.BusDirection.FORWORD,
        name: String = "東向"
    ) {

        // 是否選中
        val isChecked = vm.direction == direction
        // 選中時的外觀
        var checkedModifier = Modifier.then(modifier)
        // Only the selected segment gets the inset white pill with a 2dp shadow. Unselected
        // segments show the grey track of DirectionType behind them.
        if (isChecked) {
            checkedModifier = checkedModifier.then(
                Modifier
                    .clip(RoundedCornerShape(100))
                    .padding(2.dp)
                    .shadow(2.dp, RoundedCornerShape(100))
                    .background(Color(255, 255, 255))
            )
        }
        // The interaction source is remembered so that the same instance feeds the clickable and
        // the bounded ripple on every recomposition.
        val interactionSource = remember {
            MutableInteractionSource()
        }

        // 點擊波紋效果
        val selectedModifier =
            checkedModifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = rememberRipple(true)
                ) {
                    // Writes the tapped direction to the view model. The map filters sections by
                    // vm.direction while composing and again in onMapLoaded.
                    vm.direction = direction
                }
                .then(modifier)

        Box(
            modifier = selectedModifier,
            contentAlignment = Alignment.Center
        ) {
            // Text colour: pink for the selected segment, dark grey otherwise.
            Text(
                text = name,
                modifier = Modifier.padding(5.dp),
                color = if (isChecked) {
                    Color(243, 54, 153)
                } else {
                    Color(42, 42, 42)
                },
                fontSize = 14.sp
            )
        }
    }

    /**
     * Draws the map, the section markers and the stream markers, and opens the stream dialog. The
     * camera opens in one of two ways. With no "sectionName" extra, onMapLoaded fits every
     * filtered section. With the extra, composition flies to the section whose nameAlias matches
     * it.
     */
    @Composable
    private fun InitMap(
        cameraPositionMovingCallback: (Boolean) -> Unit
    ) {
        // 協程作用域
        val coroutineScope = rememberCoroutineScope()
        // 取得 context
        val context = LocalContext.current
        // 獲取攝像機位置
        val cameraPositionState = rememberCameraPositionState()
        LaunchedEffect(cameraPositionState.isMoving) {
            cameraPositionMovingCallback(cameraPositionState.isMoving)
        }

        // 是否顯示直播串流窗口
        var isShowStream by remember { mutableStateOf(false) }
        // 當前選擇的直播串流
        var currentStream: RoadConditionsModel.Stream? by remember {
            // Holds the stream whose marker was tapped last. The dialog's dismiss callback clears
            // it to null, together with isShowStream.
            mutableStateOf(null)
        }
        // 接收指定路段
        val sectionName = intent.getStringExtra("sectionName")

        // 地圖屬性
        val myLocationEnabled = getLocation() != null

        // The style is loaded from a raw JSON resource on each composition of InitMap and passed
        // to MapProperties.
        val mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json)

        // Map options: traffic is on, the my-location layer is on only when getLocation() returns
        // non-null, and the toolbar and zoom controls are hidden. The 100dp top contentPadding
        // keeps the camera target and map controls below the toolbar overlay.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = MapProperties(
                isMyLocationEnabled = myLocationEnabled,
                isTrafficEnabled = true,
                mapStyleOptions = mapStyleOptions
            ),
            uiSettings = MapUiSettings(
                mapToolbarEnabled = false,
                myLocationButtonEnabled = true,
                zoomControlsEnabled = false
            ),
            onMapLoaded = {
                val allSection = vm.list
                val coordinates = mutableListOf<LatLng>()

                // 遍歷所有路段
                allSection.forEach { section ->
                    val listData = section.value
                    // 過濾出方向
                    listData
                        .filter { model ->
                            when (vm.direction) {
                                // Splits compass codes between the two switch segments. FORWORD
                                // keeps N, NE, E and SE; any other direction keeps NW, W, SW and
                                // S. A code outside these eight matches neither group, so that
                                // section gets no marker and no camera point.
                                BusDirection.FORWORD -> model.direction == "N" || model.direction == "NE" ||
                                        model.direction == "E" || model.direction == "SE"
                                else -> model.direction == "NW" || model.direction == "W" ||
                                        model.direction == "SW" || model.direction == "S"
                            }
                        }
                        .forEach { model ->
                            val lat =
                                model.geometry?.let { it[it.size / 2] }?.split(",")?.map {
                                    it.toDouble()
                                }
                            // The middle geometry entry is taken (index size / 2) and read as
                            // "lng,lat". For example, geometry with 5 entries uses index 2, and
                            // "121.3,24.8" becomes LatLng(24.8, 121.3). A section with null
                            // geometry is skipped.
                            if (lat != null) {
                                coordinates.add(
                                    LatLng(
                                        lat[1],
                                        lat[0]
                                    )
                                )
                            }
                        }
                }

                // 未指定路段時顯示全部路段
                if (sectionName == null) {
                    // This path runs only when no sectionName was passed. All collected middle
                    // points go to initMapCamera, and the camera animates to the result inside the
                    // composition's coroutine scope.
                    val cameraUpdate = initMapCamera(coordinates)
                    coroutineScope.launch {
                        cameraPositionState.animate(cameraUpdate)
                    }
                }
            },
            contentPadding = PaddingValues(top = 100.dp)
        ) {
            // 遍歷所有路段
            vm.list.forEach { section ->
                val listData = section.value
                // 過濾出方向
                listData
                    .filter { model ->
                        when (vm.direction) {
                            BusDirection.FORWORD -> model.direction == "N" || model.direction == "NE" ||
                                    model.direction == "E" || model.direction == "SE"
                            else -> model.direction == "NW" || model.direction == "W" ||
                                    model.direction == "SW" || model.direction == "S"
                        }
                    }
                    .forEach { model ->
                        val lat =
                            model.geometry?.let { it[it.size / 2] }?.split(",")?.map {
                                it.toDouble()
                            }

                        if (lat != null) {
                            // The marker state is remembered at this position in the loop, keyed
                            // on the coordinates, so it is recreated when the point changes.
                            val markerState = remember(lat[0], lat[1]) {
                                MarkerState(position = LatLng(lat[1], lat[0]))
                            }

                            // For the section named in the intent extra, the camera flies to its
                            // middle point at zoom 13. Because animate suspends until the move
                            // finishes, showInfoWindow runs only afterwards, in the same
                            // coroutine.
                            if (model.nameAlias == sectionName) {
                                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                                    LatLng(
                                        lat[1],
                                        lat[0]
                                    ), 13f
                                )
                                LaunchedEffect(model.nameAlias) {
                                    cameraPositionState.animate(
                                        cameraUpdate
                                    )
                                    markerState.showInfoWindow()
                                }
                            }

                            // The icon is a coloured traffic-light bitmap chosen by
                            // congestionLevel. Tapping the marker shows CustomNodeInfoWindow in
                            // place of the default title window.
                            MarkerInfoWindow(
                                state = markerState,
                                icon = BitmapDescriptorFactory.fromBitmap(
                                    getLighterIcon(
                                        model.congestionLevel
                                    )
                                ),
                                title = model.sectionName,
                                tag = model
                            ) {
                                CustomNodeInfoWindow(model)
                            }
                        }
                    }
            }
            // 遍歷所有監視器
            vm.streams.forEach { stream ->
                val markerState = rememberMarkerState(
                    position = LatLng(stream.latitude, stream.longitude)
                )

                // Stream marker. The stream held in currentStream is drawn with the checked icon
                // and every other stream with the normal icon, found by comparing with ==.
                Marker(
                    state = markerState,
                    icon = BitmapDescriptorFactory.fromBitmap(
                        if (currentStream == stream) {
                            createMarkerBitmap(
                                currentMapIconResourceId
                            )
                        } else {
                            createMarkerBitmap(mapIconResourceId)
                        }
                    ),
                    tag = stream,
                    title = stream.title,
                    onClick = {
                        currentStream = stream
                        isShowStream = true
                        coroutineScope.launch {
                            // onClick returns true, which consumes the click so the map skips its
                            // default behaviour (centring and showing an info window). The code
                            // instead pans to the stream and opens the dialog.
                            cameraPositionState.animate(
                                CameraUpdateFactory.newLatLng(LatLng(stream.latitude, stream.longitude))
                            )
                        }
                        true
                    }
                )
            }
        }

        // - 串流
        if (isShowStream) {
            // The dialog shows only while isShowStream is true and currentStream is non-null.
            // Dismissing it resets both, which also turns the marker back to the normal icon.
            currentStream?.let { stream ->
                StreamDialog(stream = stream) {
                    isShowStream = false
                    currentStream = null
                }
            }
        }
    }


    // 路況圖例
    @Composable
    private fun LightInfo(
        modifier: Modifier,
        cameraStateIsMovingProvider: () -> Boolean
    ) {

        // - Drag,zoom 地圖效果
        val alpha by animateFloatAsState(
            targetValue = if (cameraStateIsMovingProvider()) 0.1f else 1f,
            label = "地圖滑動透明度變化動畫"
        )

        // Congestion legend pinned to the bottom centre. Its alpha animates to 0.1 while the
        // provider returns true and back to 1 otherwise. The three entries use the fixed legend
        // colours of Lighter(color), not the level colours of the markers.
        Row(
            modifier = modifier
                .alpha(alpha)
                .padding(0.dp, 30.dp)
                .border(1.dp, Color(0, 0, 0, 26), RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .background(Color(255, 255, 255, 242))
                .padding(15.dp, 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Each legend entry is a two-ring light above its label, centred horizontally.
            Column(
                modifier = Modifier.padding(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Lighter(color = Color(126, 201, 72))
                Text(
                    text = "暢通",
                    modifier = Modifier.padding(5.dp),
                    color = Color(68, 68, 68),
                    fontSize = 14.sp
                )
            }

            Column(
                modifier = Modifier.padding(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Lighter(color = Color(247, 196, 33))
                Text(
                    text = "車多",
                    modifier = Modifier.padding(5.dp),
                    color = Color(68, 68, 68),
                    fontSize = 14.sp
                )
            }

            Column(
                modifier = Modifier.padding(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Lighter(color = Color(220, 53, 69))
                Text(
                    text = "堵塞",
                    modifier = Modifier.padding(5.dp),
                    color = Color(68, 68, 68),
                    fontSize = 14.sp
                )
            }
        }
    }

    // 圖例燈號
    @Composable
    private fun Lighter(color: Color) {
        // Legend light made of two stacked circles: a 16dp halo in the given colour at 30% alpha,
        // with a 10dp solid dot centred on top.
        Box(
            modifier = Modifier.padding(0.dp, 0.dp, 5.dp, 0.dp),
            contentAlignment = Alignment.Center
        ) {
            Spacer(
                modifier = Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(color.copy(alpha = 0.3f))
            )

            Spacer(
                modifier = Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }


    // - MarkerInfo
    @Composable
    internal fun CustomNodeInfoWindow(model: RoadConditionsModel) {

        // Info window for a section marker. The width is set to IntrinsicSize.Max, so the column
        // is as wide as its widest child and the coloured speed band can fill that width.
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = model.nameAlias,
                modifier = Modifier.padding(15.dp),
                color = Color(56, 56, 56),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )

            Box(
                modifier = Modifier
                    .background(nodeBackgroundColor(model.congestionLevel))
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.padding(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The level overload of Lighter picks the light colour from congestionLevel,
                    // not from a colour passed in.
                    Lighter(level = model.congestionLevel)

                    Text(
                        text = "${model.travelSpeed}km/h",
                        modifier = Modifier.padding(5.dp, 0.dp),
                        color = Color(76, 76, 76),
                        fontSize = 18.sp
                    )
                }
            }
        }
    }

    // - StreamDialog
    @Composable
    private fun StreamDialog(
        stream: RoadConditionsModel.Stream,
        onDismiss: (() -> Unit)? = null
    ) {
        // usePlatformDefaultWidth = false lets the dialog content size itself instead of using the
        // platform's default dialog width. Any dismiss request calls onDismiss, if one was given.
        Dialog(
            onDismissRequest = {
                onDismiss?.invoke()
            },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Surface() {

            }
        }
    }


    // 路況燈號
    @Composable
    private fun Lighter(level: String) {

        // Maps a congestion level string to a colour. "2", "3" and "4" get yellow, orange and red;
        // any other string, including an empty or unknown one, falls back to green. getLighterIcon
        // uses the same mapping.
        val color = when (level) {
            "2" -> Color(255, 198, 15)
            "3" -> Color(255, 147, 48)
            "4" -> Color(210, 49, 48)
            else -> Color(61, 178, 94)
        }

        Box(
            modifier = Modifier.padding(0.dp, 0.dp, 5.dp, 0.dp),
            contentAlignment = Alignment.Center
        ) {
            Spacer(
                modifier = Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(color.copy(alpha = 0.3f))
            )

            Spacer(
                modifier = Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }

    // 設置節點背景
    @Composable
    private fun nodeBackgroundColor(level: String): Color {
        // Pale background tint for the info-window speed band. It uses the same level keys as the
        // light colour, and anything else gets the green tint.
        return when (level) {
            "2" -> Color(255, 251, 230)
            "3" -> Color(255, 245, 236)
            "4" -> Color(255, 243, 243)
            else -> Color(236, 250, 240)
        }
    }

    // 塞車 icon
    private fun getLighterIcon(level: String): Bitmap {
        // Draws a 60×60 px marker bitmap from three circles sharing the centre (30, 30): a
        // translucent white outer ring, a 40%-alpha ring in the level colour, and a solid dot.
        val color = when (level) {
            "2" -> Color(255, 198, 15)
            "3" -> Color(255, 147, 48)
            "4" -> Color(210, 49, 48)
            else -> Color(61, 178, 94)
        }
        val size = 60 // px
        val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // 白色外圈
        paint.color = Color(255, 255, 255, 100).toArgb()
        // Radius 30 fills the whole bitmap.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)

        // 中圖層
        paint.color = color.copy(alpha = 0.4f).toArgb()
        // Radius 30 − 8 = 22, which leaves an 8 px white ring showing around it.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 8f, paint)

        // 最上層
        paint.color = color.toArgb()
        // Radius 30 − 16 = 14, which leaves an 8 px ring of the 40%-alpha colour around the solid
        // centre.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 16f, paint)

        return result
    }

    // 設置地圖mark圖標
    private fun createMarkerBitmap(imageResourceId: Int): Bitmap {
        // The cast requires the resource to be a BitmapDrawable. A vector or other drawable type
        // would throw a ClassCastException here.
        val imageDrawable = ResourcesCompat.getDrawable(resources, imageResourceId, null)
        val imageBitmap = (imageDrawable as BitmapDrawable).bitmap
        // Scales to a fixed 92×104 px with filtering off, regardless of screen density.
        return Bitmap.createScaledBitmap(
            imageBitmap,
            92,
            104,
            false
        )
    }

    // 設置地圖視角
    private fun initMapCamera(coordinates: List<LatLng>): CameraUpdate {
        // Picks a camera update for the collected points. An empty list gives a fixed centre at
        // zoom 12, and exactly one point gives zoom 14 on it. Two or more points are fitted with
        // LatLngBounds, using the screen width and height in pixels and 200 px of padding. Passing
        // explicit dimensions lets the bounds update work even before the map has been laid out.
        if (coordinates.isNotEmpty()) {
            if (coordinates.size == 1) {
                return CameraUpdateFactory.newLatLngZoom(
                    LatLng(coordinates[0].latitude, coordinates[0].longitude), 14f
                )
            } else {
                val builder = LatLngBounds.Builder()
                for (lng in coordinates) {
                    builder.include(lng)
                }
                val bounds: LatLngBounds = builder.build()
                return CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    resources.displayMetrics.widthPixels,
                    resources.displayMetrics.heightPixels,
                    200
                )
            }
        } else {
            // 預設中心點
            return CameraUpdateFactory.newLatLngZoom(LatLng(25.0554853, 121.5176655), 12f)
        }
    }
}
