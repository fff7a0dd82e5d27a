/*
 * Activity that reads a BackpackerModel from its launching intent, passes the model's name to
 * sendTracker, then sets Compose content whose InitLocation callback stores the location in the
 * activity-scoped view model.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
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
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.scenic.locale.ScenicList
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.shop.ShopList
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerEvent
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerIntro
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerPathNode
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerPoints
import com.melvitix.fusing.module.tourist.backpacker.viewModel.BackpackerViewModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.compose.LoadingDialog
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

private val KorolevRegular = FontFamily(Font(R.font.jf_jinxiu_1_5))

internal fun initToolBarCanvas(scope: DrawScope) = ToolBarGradientDraw(scope)

internal fun initToolBarClick(content: BackpackerContent) = FinishActivityAction(content)

@Composable
internal fun NearShopRowItem(model: ShopModel, content: BackpackerContent) = content.NearShopItem(model)

@AndroidEntryPoint
class BackpackerContent : Hilt_BackpackerContent() {

    val vm: BackpackerViewModel by viewModels()

    lateinit var model: BackpackerModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, so the transparent status bar set below
        // overlays the view.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The cast throws if the extra is absent or of another type; model must be set here before
        // sendTracker reads its name.
        model = intent.getSerializableExtra("model") as BackpackerModel
        sendTracker("背包客推薦", model.name)
        setContent {
            InitStatusBar(Color.Transparent)
            InitView()
            InitLocation {
                vm.location = it
            }
        }
    }

    /*
     * Builds a Compose screen of backpacker tourist content: a banner sits at the top of a scrolling
     * box, the content column below it overlaps the banner, and a toolbar is drawn over everything.
     * After layout, the banner's height is measured and stored in state. The content column then
     * starts with a spacer that height minus 16 dp, so its rounded top corners overlap the banner. The
     * scroll position sets the toolbar's background flag, and the map section can switch scrolling off
     * through the shared isShowBanner flag.
     */
    @Preview
    @Composable
    private fun InitView() {
        var scroll = rememberScrollState()
        var density = LocalDensity.current
        val currentBannerHeight = remember { mutableStateOf(0.dp) }
        // Holds the measured height as a plain dp number, which is compared with
        // currentBannerHeight's Dp value below.
        val newBannerHeight = remember { mutableStateOf(0f) }
        // derivedStateOf is true only while the scroll offset is 0, so readers recompose only when
        // that boolean flips, not on every scrolled pixel.
        val toolbarBack = remember {
            derivedStateOf {
                scroll.value == 0
            }
        }

        //banner是否展示 默认展示banner
        val isShowBanner = remember { mutableStateOf(true) }
        Box(modifier = Modifier) {
            Box(
                modifier = Modifier
                    .verticalScroll(state = scroll, enabled = isShowBanner.value)
                    .navigationBarsPadding()
            ) {
                // 记录轮播图高度，内容区据此留出顶部空白
                InitBanner(modifier = Modifier.onGloballyPositioned { coordiantes ->
                    newBannerHeight.value = with(density) {
                        // Pixel height is converted to dp, e.g. 600 px at density 2.0 gives 300
                        // dp, stored as 300f.
                        coordiantes
                            .size
                            .height
                            .toFloat()
                            .roundToInt()
                            .toDp()
                            .value
                    }
                    // Writing only on change keeps repeated layouts of the same height from
                    // setting state again.
                    if (newBannerHeight.value != currentBannerHeight.value.value) {
                        currentBannerHeight.value = newBannerHeight.value.dp
                    }
                })
                Column(Modifier) {
                    // The 16 dp subtraction matches the 16 dp corner radius below, so the rounded
                    // top of the content overlaps the banner's bottom edge.
                    Spacer(Modifier.height(currentBannerHeight.value - 16.dp))
                    Column(
                        modifier = Modifier
                            .clip(
                                RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
                            )
                            .background(Color(247, 247, 247))
                            .padding(0.dp, 15.dp)
                    ) {
                        // The sections render in this fixed top-to-bottom order.
                        Summary()
                        Path()
                        Description()
                        // The map section gets a reader and a writer for isShowBanner, so it can
                        // turn the outer scrolling on or off.
                        BackpackerMap({ isShowBanner.value }, {
                            isShowBanner.value = it
                        })
                        Prepare()
                        Points()
                        Event()
                        NearScenic()
                        NearShop()
                    }
                }
            }
            // Placed after the scrolling box inside the outer Box, so the toolbar draws on top of
            // the banner and content.
            InitToolBar(toolbarBack::value)
        }
        // Prints on every recomposition of InitView.
        println("mainScreenUpdate")
    }

    /*
     * Builds Compose UI for a backpacker screen inside a Hilt-injected class: a toolbar whose look
     * depends on a flag callback, and a banner that stacks a placeholder image, an image pager, a gray
     * gradient and the model's name. Both composables read shared state through callbacks or the model
     * field, so the model must be assigned before the banner is composed.
     */
    /**
     * The flag is re-read on each use; when true the surface is transparent with no shadow or
     * clipping, otherwise it is white with a 5dp shadow and 16dp rounded bottom corners.
     */
    @Composable
    private fun InitToolBar(hideToolbarBg: () -> Boolean) = Surface(
        modifier = Modifier.fillMaxWidth().run { if (hideToolbarBg()) this else
        shadow(5.dp).clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 16.dp, bottomEnd = 16.dp)) },
        color = if (hideToolbarBg()) Color.Transparent else Color.White
    ) { BackpackerToolBarContent(hideToolbarBg, this@BackpackerContent).Content() }.run {
        // Runs after the Surface, so the status bar color always matches the toolbar background
        // chosen by the same flag.
        if (hideToolbarBg()) InitStatusBar(color = Color.Transparent) else
        InitStatusBar(color = Color.White)
    }

    @Composable
    private fun InitBanner(modifier: Modifier) {
        val context = LocalContext.current
        // Null images give a count of 0.
        val imageCount = model.images?.size ?: 0
        val pagerState = rememberPagerState(pageCount = { imageCount })
        // Ratio 0.75 is width over height, so a 360dp-wide banner is 480dp tall, matching the 3:4
        // placeholder.
        Box(Modifier.fillMaxWidth().aspectRatio(0.75f).then(modifier),
            contentAlignment = Alignment.TopStart
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                // Drawn first so it stays visible underneath when there are no images or a page
                // has not drawn yet.
                DefaultImage(type = DefaultImageType.W3H4)
                // An empty non-null list still creates the pager, with zero pages.
                if (model.images != null)
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    pageContent = BannerPageLambda(context, this@BackpackerContent).pageContent
                )
                // Drawn after the pager so it overlays the images: it fades from transparent at
                // the top of the 140dp band to half-transparent gray at the bottom, giving the
                // white title contrast.
                Canvas(Modifier.fillMaxWidth().height(140.dp).align(Alignment.BottomCenter)) {
                    /** 绘制渐变色矩形 **/
                    val startColor = Color(125,125,125,125)
                    var gradientBrush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, startColor),
                        startY = 0f,
                        endY = size.height
                    )
                    drawRect(
                        brush = gradientBrush,
                        topLeft = Offset(0f, 0f),
                        size = Size(size.width, size.height)
                    )
                }
                // The two paddings add up, so the title sits 45dp above the banner's bottom edge
                // and 15dp in from each side.
                Column(modifier = Modifier.padding(15.dp).fillMaxWidth().padding(bottom = 30.dp).align(Alignment.BottomCenter),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top)
                { /***********************************   图片中间的文字 **************************************/
                    Text(text = model.name,
                        fontSize = 22.sp,
                        color = Color.White,
                        textAlign = TextAlign.Center)
                }
            }
        }
    }

    /*
     * Shows a backpacking route screen whose text comes from one BackpackerModel: a centred subtitle,
     * a route section and a description. The route section groups nodes by day, and each day's nodes
     * scroll sideways as rounded chips. Tapping a chip starts BackpackerPathNode with the chip's
     * position and the node itself. The model field is the only shared state, and every composable
     * reads it directly.
     */
    @Composable
    private fun Summary() {
        Text(
            model.subtitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            color = Color(68, 68, 68),
            fontSize = 17.sp,
            textAlign = TextAlign.Center,
            lineHeight = 30.sp
        )
    }

    @Composable
    private fun Path() {
        Column {
            Text(
                stringResource(R.string.backpacker_path_title),
                modifier = Modifier.padding(15.dp),
                color = Color(42, 42, 42),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            // When paths is null only the heading is drawn. Days appear in the order paths
            // iterates, and day 3 gets the title "Day3", with no space.
            model.paths?.forEach { (day, nodes) ->
                PathByDay("Day$day", nodes)
            }
        }
    }

    @Composable
    private fun PathByDay(title: String, nodes: List<BackpackerModel.Path>) {
        Column {
            Text(
                title,
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp),
                color = Color(51, 51, 51),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            // The 15dp side padding matches the day title's padding, so the first chip lines up
            // under the title.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 15.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The index counts from zero within one day's list only, so numbering starts again
                // for each day.
                itemsIndexed(nodes) { index, node -> PathItem(index, node) }
            }
        }
    }

    @Composable
    internal fun PathItem(index: Int, node: BackpackerModel.Path) {
        // The outer 1dp padding leaves room for the shadow, and clipping before the background
        // rounds the white fill. The clickable comes after the inner padding, so only the text
        // area inside it takes taps.
        Text(
            node.name,
            modifier = Modifier
                .padding(1.dp)
                .shadow(
                    1.dp,
                    shape = RoundedCornerShape(16.dp)
                )
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(horizontal = 15.dp, vertical = 5.dp)
                .clickable {
                    // Node order is passed 1-based
                    startActivity(Intent(this@BackpackerContent, BackpackerPathNode::class.java).apply {
                        // For example, the third chip of any day opens with order 3.
                        putExtra("order", index + 1)
                        // The node goes into the intent as an extra, so Path must be a type that
                        // putExtra accepts.
                        putExtra("model", node)
                    })
                },
            color = Color(42, 42, 42),
            fontSize = 15.sp
        )
    }

    @Composable
    private fun Description() {
        // Plain left-aligned text, unlike the centred subtitle.
        Text(
            model.description,
            modifier = Modifier.padding(15.dp),
            color = Color(51, 51, 51),
            fontSize = 17.sp
        )
    }

    /*
     * An activity that draws a map of route stops from the model, with a button overlay for viewing
     * today's road. BackpackerMap lays RelationMap out above a bottom-centred button. That button
     * appears only while verticalScrollEnable() returns true. RelationMap reports touch state upward
     * through its callback: false on a finger press, true on a lift while the camera is still, and
     * true whenever the camera comes to rest. Both
     * composables read model, so it must be assigned before they compose.
     */
    /**
     * Wraps the map and overlay in a Box with 50dp bottom padding, so the button floats over the
     * map's lower edge.
     */
    @Composable
    private fun BackpackerMap(verticalScrollEnable: () -> Boolean, callback: (Boolean) -> Unit) {
        Box(modifier = Modifier.padding(bottom = 50.dp)) {
            // Keyed on callback, so the same lambda instance is reused across recompositions until
            // the caller passes a different callback.
            val onMapTouch = remember(callback) {
                { touch: Boolean ->
                    callback(touch)
                }
            }
            RelationMap(onMapTouch)

            // Visibility is whatever verticalScrollEnable() returns when this composes, so it only
            // changes on a recomposition of BackpackerMap.
            AnimatedVisibility(
                visible = verticalScrollEnable(),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(10.dp)
            ) {
                Button(
                    onClick = {
                        OpenBackpackerMapAction(this@BackpackerContent)()
                    },
                    shape = RoundedCornerShape(percent = 25),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    ),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 0.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_walking_white),
                        contentDescription = "check today's road",
                        modifier = Modifier.size(15.dp)
                    )
                    // With matchHeightConstraintsFirst set, the width is one tenth of the height,
                    // giving a small gap between icon and label; a 24dp height would give 2.4dp.
                    Spacer(
                        modifier = Modifier.aspectRatio(0.1f, true)
                    )
                    Text(
                        text = "오늘 경로 확인하기",
                        modifier = Modifier
                            .height(24.dp),
                        fontFamily = KorolevRegular,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }

    /**
     * Draws nothing when model.paths is null. Otherwise it fits the camera to every stop once the
     * map has loaded and places one marker per stop.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun RelationMap(onMapTouch: (Boolean) -> Unit) {
        model.paths
            ?.let {
                val cameraState = rememberCameraPositionState()
                val coroutineScope = rememberCoroutineScope()
                val context = LocalContext.current

                GoogleMap(
                    modifier = Modifier
                        .fillMaxSize()
                        .aspectRatio(1.3333333f)
                        .pointerInteropFilter(onTouchEvent = remember(onMapTouch) {
                            { ev: MotionEvent ->
                                if (ev.action == MotionEvent.ACTION_DOWN) onMapTouch(false)
                                else if ((ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) && !cameraState.isMoving) onMapTouch(true)
                                // Returning false leaves the event unconsumed, so the map still
                                // receives its own pan and zoom gestures.
                                false
                            }
                        }),
                    cameraPositionState = cameraState,
                    properties = MapProperties(
                        mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json)
                    ),
                    uiSettings = MapUiSettings(
                        mapToolbarEnabled = false,
                        myLocationButtonEnabled = true,
                        zoomControlsEnabled = false
                    ),
                    contentPadding = PaddingValues(
                        top = 20.dp
                    ),
                    onMapLoaded = {
                        coroutineScope.launch {
                            // A route without stops gives no box, so the camera stays as it is.
                            if (it.values.all { day -> day.isEmpty() }) return@launch
                            // The zero padding and zero duration make the camera jump straight to
                            // the box that encloses all stops, with no animation.
                            cameraState.animate(
                                update = CameraUpdateFactory.newLatLngBounds(
                                    LatLngBounds.Builder().also { builder ->
                                        it.forEach { (_, paths) ->
                                            paths.forEach {
                                                builder.include(
                                                    LatLng(it.latitude, it.longitude)
                                                )
                                            }
                                        }
                                    }.build(),
                                    0
                                ),
                                durationMs = 0
                            )
                        }
                    }
                ) {
                    // Each group gets one icon, picked by its key, and every stop in that group
                    // shares it; groups past the ninth share icon_map_day09, the last one there is.
                    model.paths?.forEach { (index, paths) ->
                        val marker = resources.getIdentifier("icon_map_day0${minOf(index, 9)}", "drawable", packageName)
                            .let { resources ->
                                ResourcesCompat.getDrawable(this@BackpackerContent.resources, resources, null)
                            }
                            .let { it as BitmapDrawable }
                            .bitmap
                            .let { Bitmap.createScaledBitmap(it, 73, 81, false) }

                        // pathIndex counts stops within this group only, starting at 0, and is the
                        // index passed to the route on click.
                        paths.forEachIndexed { pathIndex, path ->
                            Marker(
                                rememberMarkerState(position = LatLng(path.latitude, path.longitude)),
                                icon = BitmapDescriptorFactory.fromBitmap(marker),
                                title = path.name,
                                onClick = {
                                    MarkerClickHandler(this@BackpackerContent, pathIndex, path)(it)
                                    true
                                }
                            )
                        }

                    }
                }

                // Keyed on cameraState, so the collector starts once and survives recompositions.
                // The camera starts still, so the first collected value already sends true.
                // distinctUntilChanged then sends true once at the end of each move, not
                // repeatedly.
                LaunchedEffect(cameraState) {
                    snapshotFlow { cameraState.isMoving }
                        .distinctUntilChanged()
                        .collect { isMoving ->
                            if (!isMoving) {
                                onMapTouch(true)
                            }
                        }
                }
            }
    }

    /*
     * Shows the backpacker "prepare" section as a Compose layout built from the activity's model, with
     * up to two entries side by side. Tapping an entry starts BackpackerIntro and passes that entry
     * under the "model" extra. The model must be set before Prepare composes.
     */
    // Shows the "getting here" and "consume" introduction items, each opening BackpackerIntro.
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Prepare() {
        // When both entries are null the whole section, heading included, is left out, so no empty
        // title appears.
        if (model.gettingHere != null || model.consume != null) {
            Column(
                    modifier = Modifier
                            .padding(15.dp)
                            .padding(bottom = 30.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                Text(stringResource(R.string.backpacker_prepare),
                        color = Color(42, 42, 42),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold)
                // With at most two items per row and every child weighted 1f, two entries fill the
                // first row and the trailing Spacer wraps to a row of its own. With one entry,
                // that entry and the Spacer split a row, so the single item takes half the width.
                FlowRow(
                        modifier = Modifier.padding(top = 15.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalArrangement = Arrangement.Top,
                        maxItemsInEachRow = 2) {
                    model.gettingHere?.let {
                        PrepareItem(Modifier.weight(1f),
                                R.drawable.icon_car,
                                it.title) {
                            val intent = Intent(this@BackpackerContent, BackpackerIntro::class.java)
                            // This compiles only because the entry's type matches a putExtra
                            // overload (Parcelable or Serializable). The activity is started with
                            // a copy of the entry, not a live reference to it.
                            intent.putExtra("model", it)
                            startActivity(intent)
                        }
                    }

                    model.consume?.let {
                        PrepareItem(
                                Modifier.weight(1f),
                                R.drawable.icon_spend,
                                it.title) {
                            val intent = Intent(this@BackpackerContent, BackpackerIntro::class.java)
                            intent.putExtra("model", it)
                            startActivity(intent)
                        }
                    }
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }

    /*
     * Defines a Hilt-injectable Fragment that holds a private Compose card showing an icon above a
     * title and reporting taps through a callback. The card draws a soft shadow around a white,
     * rounded, clickable surface.
     */
    /**
     * Every parameter has a default, so the card renders with a car icon and placeholder title.
     * The caller's modifier is applied first, so its placement and sizing wrap the card's own
     * styling.
     */
    @Composable
    private fun PrepareItem(
        modifier: Modifier = Modifier,
        @DrawableRes iconResourceId: Int = R.drawable.icon_car,
        title: String = "標題",
        onClick: () -> Unit = {},
    ) {
        // One shape serves both shadow and clip, so the shadow outline matches the visible
        // corners.
        val shape = RoundedCornerShape(25)
        // Modifier order matters: the unclipped shadow is drawn first, the 4dp padding leaves room
        // for it, and clip comes before background and clickable so the white fill and ripple stay
        // inside the rounded corners.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 4.dp,
                    shape = shape,
                    clip = false,
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000),
                )
                .padding(4.dp)
                .clip(shape)
                .background(Color.White)
                .clickable(onClick = onClick)
            ,
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.padding(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The description is built from the title, so the default title yields "標題 示意圖".
                Image(
                    painterResource(id = iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(30.dp)
                )
                Text(text = title)
            }
        }
    }

    /*
     * Builds the in-depth guide section of a screen that shows a BackpackerModel. The model's gps
     * location ids are turned into point objects, and ids that resolve to nothing are dropped. The
     * section shows a heading, up to five point items and, when more than five points resolve, a
     * tappable link that opens BackpackerPoints with the whole model as an intent extra. Nothing
     * appears unless model is assigned first.
     */
    // Lays out the gps point list: a guide heading, a "more" link when there are
    // over five points, and the first five point items.
    @Composable
    private fun Points() {
        val ids = model.gpsLocationIds
        // A null id list renders nothing, not even the heading.
        if (ids != null) {
            // Ids for which getPoint returns null are dropped, so points can be shorter than ids.
            // For example, seven ids with two unresolved give five points and no link.
            val points = ids.mapNotNull { vm.getPoint(lang, it) }
            // If no id resolves, the whole section, including its padding, is skipped.
            if (points.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .padding(15.dp)
                        .padding(bottom = 30.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.in_deep_guide),
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 0.dp, vertical = 15.dp),
                            color = Color(42, 42, 42),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )

                        // This counts resolved points, not raw ids, so the link appears only when
                        // at least six points resolve.
                        if (points.size > 5) {
                            Row(
                                modifier = Modifier
                                    .padding(5.dp)
                                    .clickable {
                                        val intent =
                                            Intent(this@BackpackerContent, BackpackerPoints::class.java)
                                        // The whole model goes into the extra, not the resolved
                                        // point list.
                                        intent.putExtra("model", model)
                                        startActivity(intent)
                                    },
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = stringResource(id = R.string.want_more),
                                    color = Color(124, 124, 124),
                                    fontSize = 13.sp
                                )
                                Image(
                                    painter = painterResource(id = R.drawable.icon_next),
                                    contentDescription = "看更多",
                                    colorFilter = ColorFilter.tint(Color(0xFFF33699)),
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp, vertical = 0.dp)
                                        .size(10.dp)
                                )
                            }
                        }
                    }

                    // take(5) caps the list at five items and shows every point when there are
                    // fewer.
                    for (point in points.take(5)) {
                        PointItem(point)
                    }
                }
            }
        }
    }

    /*
     * Builds one tappable card for a tourist point, inside a Hilt entry-point class. Tapping sets a
     * loading flag kept for that row, then asks vm for the point's detail using getLang() and the
     * point's contentId. It passes a callback the context, the point, this class instance and the same
     * flag. The card shows an icon, a divider and the name, plus a distance when vm has a location. A
     * loading dialog is composed while the flag is true.
     */
    // One tourist point row: name, optional distance, and a tap that loads the point's detail.
    @Composable
    private fun PointItem(point: TouristModel.Point = TouristModel.Point()) {
        val activity = LocalContext.current
        // Kept with remember, so the flag lasts across recompositions of this row; other rows have
        // their own flags. In the shown code, only the callback below can set it back to false.
        val isLoading = remember { mutableStateOf(false) }
        var modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp)
        // Modifier order matters. The shadow is drawn outside the 4dp inner padding. The clip then
        // rounds the white background and confines the tap ripple to the same 25% corner shape,
        // because clickable comes after it.
        modifier = modifier.shadow(
            4.dp,
            RoundedCornerShape(25),
            ambientColor = Color(0x80000000),
            spotColor = Color(0x40000000)
        )
            .padding(4.dp)
            .clip(RoundedCornerShape(25))
            .background(Color.White)
            .fillMaxWidth()
            .clickable {
                // Set before the request starts, so the dialog appears at once, even if the
                // callback runs later.
                isLoading.value = true
                vm.getDetail(
                    getLang(),
                    point.contentId,
                    PointDetailHandler(activity, point, this, isLoading)
                )
            }

        Box(modifier = modifier) {
            Row(modifier = Modifier.padding(15.dp)) {
                Image(
                    painter = painterResource(id = R.drawable.icon_guide_spot),
                    contentDescription = "${point.name} 示意圖",
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 3.dp)
                        .size(20.dp)
                )
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 4.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )
                // weight(1f) makes the name take the width left over, which pushes the distance
                // group to the end. Long names are cut after two lines with an ellipsis.
                Text(
                    text = point.name,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF333333),
                    fontSize = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The distance is left out when vm.location is null, so vm.getDistance is only
                // called when a location exists.
                if (vm.location != null) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_find_tour),
                            contentDescription = "距離圖示",
                            modifier = Modifier.size(15.dp)
                        )
                        Text(
                            text = vm.getDistance(point),
                            modifier = Modifier.padding(start = 5.dp),
                            color = Color(0xFF686868),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
        // This is composed after the card, outside the Box, so the dialog is not limited to the
        // card's bounds.
        if (isLoading.value) {
            LoadingDialog()
        }
    }

    /*
     * Shows the special-event section of an activity's Compose screen, built from the attraction ids
     * on the model. Event reads those ids, asks for the events once when it first enters composition,
     * and draws nothing until events has items. It then shows a header row and one EventItem per
     * event. Tapping the header opens BackpackerEvent with the same model passed along.
     */
    // Special-event section: a header with a "see more" link, followed by the list of events.
    // The events are requested for the attraction ids whether or not any are loaded yet.
    @Composable
    private fun Event() {
        // With no attraction ids the section renders nothing and no request is made.
        val ids             = model.attractionIds ?: return
        val events          = vm.events
        // Keyed on Unit, so the request runs once when Event enters composition and is not
        // repeated on later recompositions, even if the ids change.
        LaunchedEffect(Unit) {
            vm.getEvent(lang, ids, 3)
        }
        // The request is already launched before this check, so an empty list only hides the
        // section. A later recomposition with items shows it.
        if (events.isNullOrEmpty()) return
        Column(
            modifier              = Modifier
                .padding(15.dp)
                .padding(bottom = 30.dp),
            verticalArrangement   = Arrangement.Top,
            horizontalAlignment   = Alignment.Start
        ) {
            Row(
                modifier = Modifier.clickable {
                    val intent = Intent(this@BackpackerContent, BackpackerEvent::class.java).apply {
                        // The receiving activity has to read the extra under the same "model" key.
                        putExtra("model", model as Serializable)
                    }
                    startActivity(intent)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment     = Alignment.CenterVertically,
            ) {
                // weight(1f) takes the leftover width, which pushes the "see more" group to the
                // row's end.
                Text(
                    text     = stringResource(R.string.special_event),
                    color    = Color(42, 42, 42),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 0.dp, vertical = 15.dp)
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment     = Alignment.CenterVertically,
                ) {
                    Text(
                        text     = stringResource(R.string.want_more),
                        color    = Color(124, 124, 124),
                        fontSize = 13.sp
                    )
                    Image(
                        painter            = painterResource(R.drawable.icon_next),
                        contentDescription = "看更多",
                        modifier           = Modifier
                            .padding(horizontal = 5.dp, vertical = 0.dp)
                            .size(10.dp),
                        colorFilter        = ColorFilter.tint(Color(243, 54, 153))
                    )
                }
            }
            // Items are laid out in list order with 10dp gaps.
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                events.forEach { item ->
                    EventItem(item)
                }
            }
        }
    }

    /*
     * Draws a single tourist event as a tappable card in Jetpack Compose. EventItem reads the Android
     * Context from the composition once and uses it both to build the Coil image request and to create
     * the click handler. The card is a row: a fixed square image on the left and a text column filling
     * the remaining width.
     */
    // One event card: a banner image, a date range and a title.
    @Composable
    private fun EventItem(model: EventModel) {

        // This one Context is shared by the image request and OpenEventAction, so both use the same
        // composition's context.
        val mContext: Context = LocalContext.current
        // Used for both the clip shape and the shadow shape, so the two corner curves match (16dp
        // each).
        val radius: Float = 16f
        // OpenEventAction is built during composition, and it is what a tap
        // invokes. The background has no shape of its own; the earlier clip rounds its corners.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(radius.dp))
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(radius.dp)
                )
                .background(Color.White)
                .clickable(onClick = OpenEventAction(mContext, model)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .size(110.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // This placeholder is drawn first, so it shows beneath the cover until the cover
                // loads, or stays visible if it never does.
                DefaultImage(type = DefaultImageType.SQUARE)
                AsyncImage(
                    model = ImageRequest.Builder(mContext)
                        .data(model.imagesCover)
                        .crossfade(true)
                        .build(),
                    contentDescription = "Banner",
                    contentScale = ContentScale.Crop
                )
            }
            // With weight(1f), the text takes whatever width is left after the 110dp image, so
            // long text ellipsizes instead of widening the row.
            Column(
                modifier = Modifier
                    .padding(15.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Joins the two fields with a tilde, giving "A~B" for a begin of A and an end of
                // B.
                Text(
                    text = model.dateBegin + "~" + model.dateEnd,
                    color = Color(243, 53, 153),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The title may wrap to two lines before it is cut off with an ellipsis.
                Text(
                    text = model.title,
                    modifier = Modifier
                        .padding(top = 5.dp),
                    color = Color(42, 42, 42),
                    fontSize = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }

    /*
     * Shows a "nearby scenic spots" section inside an activity. The attraction ids held in model are
     * turned into scenic items, then drawn as a header row followed by a horizontally scrolling row of
     * cards, each with a picture and a title. NearScenic reads model while composing, so model has to
     * be assigned before that composable first runs. Tapping the "more" link opens the ScenicList
     * activity.
     */
    /**
     * 附近景点
     */
    @Composable
    private fun NearScenic() {
        // Each id is looked up through getScenic with the current language, and ids for which it
        // returns null are dropped, so three ids with one miss give a two-item list. A null
        // attractionIds makes list itself null.
        val list = model.attractionIds?.mapNotNull { id ->
            vm.getScenic(getLang(), id)
        }
        // Only a null list hides the whole section; an empty list still draws the header, followed
        // by an empty row.
        if (list != null) {
            Column(
                Modifier.padding(bottom = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(Modifier.padding(horizontal = 15.dp, vertical = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the heading all the spare width in the row, which pushes
                    // the "more" link to the row's right end.
                    Text(
                        text = stringResource(R.string.near_scenic),
                        Modifier.weight(1f).padding(horizontal = 0.dp, vertical = 15.dp),
                        color = Color(42, 42, 42),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The text and the arrow form a single click target. It launches ScenicList
                    // with an explicit intent that carries no extras.
                    Row(Modifier.clickable(onClick = {startActivity(Intent(this@BackpackerContent, ScenicList::class.java))}), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(R.string.want_more),
                            color = Color(124, 124, 124),
                            fontSize = 13.sp
                        )
                        Image(
                            painter = painterResource(R.drawable.icon_next),
                            contentDescription = "看更多",
                            modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp).size(10.dp),
                            colorFilter = ColorFilter.tint(Color(243, 54, 153))
                        )
                    }
                }
                // Cards sit 10dp apart, with 10dp of padding at both ends of the row.
                LazyRow(
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
                    reverseLayout = false,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top) {
                    NearScenicRowContent(list, this@BackpackerContent)(this)
                }
            }
        }
    }

    /*
     * Defines a Hilt-injected ScenicContent subclass that holds a BackpackerViewModel and a composable
     * card for a nearby scenic spot. The card layers a placeholder image, a cover image loaded
     * asynchronously from the view model's URL for `lang` and the spot's dataId, a dark bottom
     * gradient and the spot's name. Tapping the card starts ScenicContent with the model attached.
     */
    // 渲染附近的景点条目

    @Composable
    internal fun NearScenicItem(scenicModel: ScenicModel) {
        val context = LocalContext.current
        Box(Modifier
            .width(200.dp)
            .aspectRatio(4f / 3f)
            .clip(RoundedCornerShape(16.dp))
            .clickable {
                // The target is the parent ScenicContent class, not this one, and the model
                // travels under the key "model".
                val intent = Intent(this@BackpackerContent, ScenicContent::class.java)
                intent.putExtra("model", scenicModel)
                startActivity(intent)
            }) {
            Box {
                // Drawn first so that later Box children paint over it, leaving it visible until
                // the cover loads.
                DefaultImage(type = DefaultImageType.W4H3)
                AsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = ImageRequest.Builder(context)
                        .data(vm.getScenicImageCover(lang, scenicModel.dataId))
                        .crossfade(true)
                        .build(),
                    contentDescription = "Banner",
                    contentScale = ContentScale.Crop,
                )
                // This 100dp strip fades from transparent to 0x66 black at 90% of its height, then
                // to 0x99 black at the edge. It keeps the white title readable on bright covers.
                Canvas(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(100.dp)
                ) {
                    val gradient = Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.9f to Color(0x66000000),
                        1f to Color(0x99000000), startY = 0f, endY = size.height
                    )
                    drawRect(gradient)
                }
            }
            // As a sibling of the inner Box, the title sits above the whole image stack, and long
            // names are cut with an ellipsis after two lines.
            Text(
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                text = scenicModel.name,
                color = Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }

    /*
     * Renders, inside an activity, a section of nearby shop cards built from the activity's model. The
     * model's shop ids are resolved one by one through vm.getShop into ShopModel objects, and that
     * resolved list decides both whether the section appears and which cards the horizontal row draws.
     * Taps leave this screen: the header link opens ShopList, and each card opens ShopContent for the
     * tapped shop.
     */
    // Lists the shops near the backpacker spot, with a link to the full shop list.
    @Composable
    private fun NearShop() {
        // Stays null when shopIds is null, and then the whole section, header included, is
        // skipped. An empty non-null shopIds gives an empty list, so the header still shows above
        // an empty row.
        var list: List<ShopModel>? = null
        model.shopIds?.apply ids@{
            list = mutableListOf<ShopModel>().apply {
                // Here this@ids is shopIds, because the inner apply rebinds plain this to the
                // list being filled.
                for (shopId in this@ids)
                    // Ids for which getShop yields null are dropped without notice, while order
                    // and duplicates are kept. For example, ids [3, 7, 3] with 7 unresolved give
                    // two cards, both for shop 3.
                    vm.getShop(lang, shopId)?.let { this.add(it) }
            }
        }

        // The list is not remembered, so every recomposition rebuilds it and repeats each getShop
        // call. Here this@apply refers to the resolved list.
        list?.apply {
            Column(
                modifier = Modifier.padding(bottom = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f takes all width left over in the header row, which pushes the
                    // "want more" link to the right edge.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 0.dp, vertical = 15.dp),
                        text = stringResource(id = R.string.near_shop),
                        color = Color(42, 42, 42),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // Text and arrow form one tap target. It opens ShopList with no extras, so
                    // that screen gets nothing about this spot's shop ids.
                    Row(
                        modifier = Modifier.clickable (
                            onClick = {
                                val intent = Intent(this@BackpackerContent, ShopList::class.java)
                                startActivity(intent)
                            }
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.want_more),
                            color = Color(124, 124, 124),
                            fontSize = 13.sp
                        )
                        Image(
                            modifier = Modifier
                                .padding(horizontal = 5.dp, vertical = 0.dp)
                                .size(10.dp),
                            painter = painterResource(R.drawable.icon_next),
                            contentDescription = "看更多",
                            colorFilter = ColorFilter.tint(Color(243, 54, 153))
                        )
                    }
                }

                // Remembering the state keeps the row's scroll position across recompositions.
                val state = rememberLazyListState()
                LazyRow(
                    state = state,
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
                    reverseLayout = false,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Adds one lazy item per resolved shop, in list order.
                    NearShopRowContent(this@apply, this@BackpackerContent)(this)
                }
            }
        }
    }

    /*
     * Shows a tappable card for a nearby shop inside a Compose activity. The card stacks a
     * placeholder, the remote cover image and a dark gradient, with the shop name drawn on top.
     * Tapping the card passes the whole ShopModel to ShopContent as an Intent extra. The card always
     * has the same size, whatever the image's own dimensions.
     */
    // Card for a nearby shop: cover image, bottom shade and name; a click opens the shop page.
    @Composable
    fun NearShopItem(model: ShopModel) {
        // A width of 200dp and an aspect ratio of 4/3 give a height of 150dp. The clip comes
        // before clickable, so the ripple stays inside the rounded corners.
        Box(
            modifier = Modifier
                .width(200.dp)
                .aspectRatio(4f / 3)
                .clip(RoundedCornerShape(16.dp))
                .clickable {
                    val i = Intent(this@BackpackerContent, ShopContent::class.java)
                    // ShopContent must read the extra under the same "model" key. The putExtra
                    // call only compiles if ShopModel is Serializable or Parcelable.
                    i.putExtra("model", model)
                    startActivity(i)
                }
        ) {
            Box(
                modifier = Modifier
            ) {
                // Box children draw in order, so this placeholder stays visible until the image
                // below loads over it.
                DefaultImage(type = DefaultImageType.W4H3)
                // The image address comes from vm.getShopImageCover using lang and the shop's
                // dataId. Crop fills the whole 4:3 frame with no empty bands.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(vm.getShopImageCover(lang, model.dataId))
                        .crossfade(true)
                        .build(),
                    "Banner",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // The gradient covers the bottom 100dp of the 150dp card, going from clear to 60%
                // black. This keeps the white name readable on bright images.
                Canvas(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(100.dp),
                    onDraw = {
                        drawRect(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    Color.Black.copy(0.3f),
                                    Color.Black.copy(0.6f)
                                )
                            )
                        )
                    }
                )
            }
            // The name is a sibling of the image Box, so it draws above the shade. Long names stop
            // at two lines and end with an ellipsis.
            Text(
                text = model.name,
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}
