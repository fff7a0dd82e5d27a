/*
 * Shows one mission's sub-missions as point-labelled markers on a Google Map with a draggable list
 * sheet under it, and opens a sub-mission's detail screen when its row is tapped. onCreate reads
 * the mission from the intent, asks the view model for its sub-missions and sets the Compose
 * content. InitView holds the two pieces of UI state: the sheet height level and the sub-mission
 * picked on the map. InitMap reports marker and map taps up to InitView, which passes the selected
 * id down to each SubMissionItem to highlight it. The map and the list both read vm.subMissions,
 * and the camera is fitted to those positions once the map has loaded.
 */
package com.melvitix.fusing.module.other.mission.subMission

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BaseActivity
import com.melvitix.fusing.module.other.mission.mission.model.MissionModel
import com.melvitix.fusing.module.other.mission.subMission.enumerate.SubMissionMapListType
import com.melvitix.fusing.module.other.mission.subMission.model.SubMissionModel
import com.melvitix.fusing.module.other.mission.subMission.viewModel.SubMissionViewModel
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
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The Hilt entry point lets the viewModels delegate below supply an injected SubMissionViewModel.
 */
@AndroidEntryPoint
class SubMissionMap : Hilt_SubMissionMap() {
    /**
     * Stays null when the intent has no mission; the toolbar title then falls back to its default
     * text.
     */
    private var missionModel: MissionModel? = null
    private val vm by viewModels<SubMissionViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draws content behind the system bars, which is why the layout adds statusBarsPadding and
        // navigationBarsPadding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // A missing extra gives null here, and the view model is then asked for sub-missions with
        // an empty id.
        missionModel = intent.getSerializableExtra("missionModel") as MissionModel?

        vm.getSubMissions(getLang(), missionModel?.id ?: "")

        sendTracker("任務" , "任務地圖")
        initLocation()

        setContent {
            // Uses the same translucent white as the toolbar container so the bar and the toolbar
            // read as one strip.
            InitStatusBar(Color(255, 255, 255, 230))
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // The sheet level starts half expanded; selectedModel is set by marker taps and cleared by
        // taps on empty map.
        var listState by remember { mutableStateOf(SubMissionMapListType.HALF_EXPAND) }
        var selectedModel by remember {
            mutableStateOf<SubMissionModel?>(null)
        }

        Box {
            Column(
                Modifier
                    .navigationBarsPadding()
            ) {
                // The map takes weight 2 against the list's 0.01, 1 or 10, so its share of the
                // height is about 99.5% collapsed, 2/3 half expanded and 2/12 (about 17%)
                // expanded.
                Box(modifier = Modifier.weight(2f)) {
                    InitMap {
                        selectedModel = it
                    }

                    // The handle strip is drawn inside the map box, aligned to its bottom, so it
                    // overlaps the map's lower edge rather than taking space from the list.
                    Box(
                        modifier = Modifier
                            .background(Color(0xFFF7F7F7))
                            .align(Alignment.BottomCenter)
                            .pointerInput(Unit) {
                                // Dragging the handle steps the list between collapsed, half and full height
                                var dragAmountTotal = 0f
                                // Offsets are summed over the whole gesture and only the sign of
                                // the total is used at drag end, so one drag moves the sheet
                                // exactly one level however far it travels.
                                detectVerticalDragGestures(
                                    onDragStart = { dragAmountTotal = 0f },
                                    onDragEnd = {
                                        listState = when {
                                            // A negative total means an upward drag, since screen
                                            // y grows downward: COLLAPSED goes to HALF_EXPAND, and
                                            // both other levels go to EXPAND.
                                            dragAmountTotal < 0 -> if (listState == SubMissionMapListType.COLLAPSED) SubMissionMapListType.HALF_EXPAND else SubMissionMapListType.EXPAND
                                            // A downward drag steps EXPAND to HALF_EXPAND and
                                            // anything else to COLLAPSED; a total of exactly zero
                                            // leaves the level unchanged.
                                            dragAmountTotal > 0 -> if (listState == SubMissionMapListType.EXPAND) SubMissionMapListType.HALF_EXPAND else SubMissionMapListType.COLLAPSED
                                            else -> listState
                                        }
                                    }
                                ) { _, dragAmount ->
                                    dragAmountTotal += dragAmount
                                }
                            }
                    ) {
                        // This full-width 30 dp spacer gives the handle strip its height; the
                        // small grey bar below is centred on it.
                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .height(30.dp)
                                .clip(
                                    RoundedCornerShape(
                                        topStart = 15.dp,
                                        topEnd = 15.dp
                                    )
                                )
                        )

                        Spacer(
                            Modifier
                                .width(40.dp)
                                .height(5.dp)
                                .clip(RoundedCornerShape(100))
                                .background(Color(0xFFCDCDCD))
                                .align(Alignment.Center)
                        )
                    }
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(
                            when (listState) {
                                // Compose requires a weight above zero, so the collapsed list
                                // keeps a sliver of 0.01 instead of 0.
                                SubMissionMapListType.COLLAPSED -> 0.01f
                                SubMissionMapListType.HALF_EXPAND -> 1f
                                SubMissionMapListType.EXPAND -> 10f
                            }
                        )
                        .background(Color(0xFFF7F7F7))
                        .padding(horizontal = 10.dp, vertical = 0.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each row gets a lambda instead of the id itself, so it reads the current
                    // selection while it composes.
                    vm.subMissions.forEach {
                        SubMissionItem(
                            it,
                            currentSubmissionId = {
                                selectedModel?.let {
                                    it.id
                                } ?: ""
                            }
                        )
                    }
                }
            }

            // Placed last in the outer Box, the toolbar is drawn over the top of the map; the
            // map's 100 dp top content padding keeps its own controls clear of it.
            InitToolBar()
        }
    }

    @Composable
    private fun InitToolBar() {
        // Alpha 230 of 255 leaves the toolbar slightly see-through over the map.
        val containerColor = Color(255, 255, 255, 230)
        Surface(
            Modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            shape = RoundedCornerShape(
                bottomEnd = 16.dp,
                bottomStart = 16.dp
            ),
            color = containerColor
        ) {
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .height(56.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            SubMissionMapInitToolBarFinish(this@SubMissionMap)()
                        }
                )

                // The title takes 45% of the width and ends in an ellipsis, which keeps long
                // titles away from the back icon at the left edge.
                Text(
                    text = missionModel?.title ?: "任務地圖",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45f),
                    color = Color(0XFF2A2A2A),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }

    @Composable
    private fun InitMap(
        onMapMarkerClick: (SubMissionModel?) -> Unit
    ) {
        // animate is a suspend function, so the camera move in onMapLoaded needs a coroutine scope
        // tied to this composition.
        val scope = rememberCoroutineScope()
        val cameraPositionState = rememberCameraPositionState {}
        val context = LocalContext.current

        // The my-location layer is enabled only when getLocation returns a value, and a tap on
        // empty map passes null up to clear the selection.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,

            properties = MapProperties(
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json),
                isMyLocationEnabled = getLocation() != null
            ),

            uiSettings = MapUiSettings(
                mapToolbarEnabled = false,
                myLocationButtonEnabled = true,
                zoomControlsEnabled = false
            ),
            onMapClick = {
                onMapMarkerClick(null)
            },
            contentPadding = PaddingValues(0.dp, 100.dp, 0.dp, 30.dp),

            onMapLoaded = {
                val update = initMapCamera(vm.subMissions.map {
                    // The camera fit uses whatever sub-missions the view model holds when the map
                    // finishes loading.
                    LatLng(
                        it.latitude,
                        it.longitude
                    )
                })
                scope.launch {
                    // The fitted camera is animated over 500 ms rather than jumping.
                    cameraPositionState.animate(
                        update = update,
                        durationMs = 500
                    )
                }
            }
        ) {
            // One marker per sub-mission, each with its own bitmap icon built on every
            // recomposition.
            vm.subMissions.forEach { model ->
                val markerState =
                    rememberMarkerState(position = LatLng(model.latitude, model.longitude))
                // Returning false from onClick keeps the map's default marker behaviour, showing
                // the title info window and moving the camera to the marker, after the selection
                // is reported.
                Marker(
                    state = markerState,
                    icon = BitmapDescriptorFactory.fromBitmap(drawTextToBitmap(this@SubMissionMap, model)),
                    title = model.title,
                    onClick = {
                        onMapMarkerClick(model)
                        false
                    },
                )
            }
        }
    }

    /**
     * Builds a marker icon: it picks the gained or the normal pin drawable, scales it to a fixed
     * 140×161 px and draws the point value centred in white on top.
     */
    private fun drawTextToBitmap(context: Context, model: SubMissionModel): Bitmap {
        // The point is truncated toward zero, so 12.9 shows as "12"; the list badge does the same.
        val text = model.point.toInt().toString()
        val resources = context.resources
        val scale = resources.displayMetrics.density
        val originalBitmap = BitmapFactory.decodeResource(
            resources,
            if (model.gained) R.drawable.icon_map_mission_point_gained else R.drawable.icon_map_mission_point
        )
        val bitmap = Bitmap.createScaledBitmap(originalBitmap, 140, 161, false)

        // The scaled bitmap may be immutable and a Canvas needs a mutable one, so the text is
        // drawn onto a mutable copy.
        val mutableBitmap = bitmap.copy(bitmap.config!!, true)
        val canvas = Canvas(mutableBitmap)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = android.graphics.Color.rgb(255, 255, 255)
            // Text size is in pixels scaled by density (14 × 2.0 = 28 px), while the pin size
            // stays 140×161 px, so the text looks larger relative to the pin on denser screens.
            textSize = 14 * scale
            setShadowLayer(1f, 0f, 1f, android.graphics.Color.WHITE)
        }

        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        // Centres the text, then nudges it left 2 px and up 10 px; with bounds 30×20 px, x = (140
        // − 30) / 2 − 2 = 53 and the baseline y = (161 + 20) / 2 − 10 = 80.
        val x: Int = (mutableBitmap.width - bounds.width()) / 2 - 2
        val y: Int = (mutableBitmap.height + bounds.height()) / 2 - 10
        canvas.drawText(text, x.toFloat(), y.toFloat(), paint)

        return mutableBitmap
    }

    /**
     * With no positions it returns a fixed default view, with one it centres on that point at zoom
     * 14, and with several it fits their bounds.
     */
    private fun initMapCamera(positions: List<LatLng>): CameraUpdate {
        return if (positions.isNotEmpty()) {
            if (positions.size == 1) {
                CameraUpdateFactory.newLatLngZoom(LatLng(positions[0].latitude, positions[0].longitude), 14f)
            } else {
                val bounds = LatLngBounds.builder().apply {
                    positions.forEach {
                        include(it)
                    }
                }.build()

                val displayMetrics = resources.displayMetrics
                val screenWidth = displayMetrics.widthPixels
                val screenHeight = displayMetrics.heightPixels

                // The bounds are fitted into a full-screen-sized box with 400 px of padding on
                // each side, so on a 1080 px wide screen the points must fit across 1080 − 800 =
                // 280 px.
                CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, 400)
            }
        } else {
            // Fixed default centre at zoom 12, used when there are no sub-missions to show.
            CameraUpdateFactory.newLatLngZoom(LatLng(25.0554853, 121.5176655), 12f)
        }
    }

    /**
     * A list row for one sub-mission, with a point badge, title, optional distance and a forward
     * arrow; it is highlighted in pink when its id matches the map selection.
     */
    @Composable
    private fun SubMissionItem(
        model : SubMissionModel,
        currentSubmissionId: () -> String
    ) {
        println(currentSubmissionId)

        val selected = model.id == currentSubmissionId()
        val shadowColor = if (selected) Color(0xFFF33699) else Color(0, 0, 0, 41)
        // The spot colour of the shadow is what gives a selected row its pink outline, since the
        // row has no real border.
        val borderColor = if (selected) Color(0xCCF33699) else Color(0, 0, 0, 41)

        Box(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = shadowColor,
                    spotColor = borderColor
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .fillMaxWidth()
                .padding(15.dp)
                .clickable {
                    // Inside the click lambda, this is the activity, and the detail screen must
                    // read the sub-mission from the same "model" extra key.
                    val intent = Intent(this, SubMission::class.java)
                    intent.putExtra("model", model)
                    startActivity(intent)
                }
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(40.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The outer 40 dp circle and the inner circle inset 3 dp form a 3 dp ring:
                    // light pink around pink while open, light grey around grey once gained.
                    Spacer(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(100))
                            .background(if (model.gained) Color(0XFFD7D7D7) else Color(0XFFEFB3D3))
                    )

                    Spacer(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(3.dp)
                            .clip(RoundedCornerShape(100))
                            .background(if (model.gained) Color(0XFF686868) else Color(0XFFF33699))
                    )

                    Text(
                        text = model.point.toInt().toString(),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500)
                    )
                }

                Spacer(modifier = Modifier.width(10.dp))

                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = model.title,
                        color = Color(0XFF2A2A2A),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    Spacer(Modifier.height(5.dp))

                    // The distance row appears only when a location is known; the view model
                    // formats the distance from the row's sub-mission to that location.
                    if (getLocation() != null) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painter = painterResource(id = R.drawable.icon_find_tour),
                                contentDescription = "地址示意圖",
                                modifier = Modifier.size(12.dp)
                            )

                            Spacer(Modifier.width(5.dp))

                            Text(
                                text = vm.getDistance(model, getLocation()!!.latitude, getLocation()!!.longitude),
                                color = Color(0XFF686868),
                                fontSize = 14.sp,
                            )
                        }
                    }
                }

                // The back icon turned 180° serves as the forward arrow showing that the row opens
                // a detail screen.
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "詳細資訊示意圖",
                    modifier = Modifier
                        .rotate(180f)
                        .size(16.dp)
                )
            }
        }
    }
}
