/*
 * Shows one tour, passed in through the launching intent, as a single Compose screen: a scrolling
 * column with the title, an image pager, an expandable HTML description, basic facts and a
 * day-by-day schedule, followed by a map of every stop when the tour has days. A fixed toolbar and
 * a full-screen image viewer are stacked over that column in one Box. Every section reads the same
 * model, which onCreate assigns before setContent runs. Two pieces of shared state link the
 * sections: a gallery tap opens the viewer at a chosen page, and touches on the map switch both
 * page scrolling and the bottom content.
 */
package com.melvitix.fusing.module.find.tour

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.module.find.tour.viewModel.TourViewModel
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import com.melvitix.fusing.util.formatHtmlData
import com.melvitix.fusing.util.openBrowser
import com.melvitix.fusing.util.sendTracker
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point for the tour detail screen; it holds the tour in model and builds the whole UI
 * from it in Compose.
 */
@AndroidEntryPoint
class TourContent: Hilt_TourContent(){

//    Intent取得的物件
    lateinit var model:TourModel

    /**
     * The launching intent must carry a TourModel under "model". A missing extra, or one of
     * another type, makes the cast throw, so the screen cannot open without a tour. The tracker
     * call and setContent both come after the assignment because they read model right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = intent.getSerializableExtra("model") as TourModel
        sendTracker("行程",model.title)
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // The state holders below belong to the whole screen. Child sections get them through
        // callbacks rather than keeping their own copies.
        val scrollState = rememberScrollState()
        val isImageViewerVisible = remember { mutableStateOf(false) }
        val imageViewerInitialPage = remember { mutableStateOf(0) }
        // The map's touch callback writes this value. It turns vertical scrolling of the column on
        // or off and also shows or hides the bottom content over the map.
        val enableScroll = remember { mutableStateOf(true) }
        val context = LocalContext.current

        // Children are drawn in order, so the toolbar and then the image viewer paint on top of
        // the scrolling column.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFf7f7f7)), contentAlignment = Alignment.TopStart
        ) {
            // The 40 dp top padding plus the inner 30 dp gives 70 dp before the title. This
            // offsets the content, which scrolls underneath the toolbar drawn later in the same
            // Box.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState, enableScroll.value)
                    .padding(top = 40.dp)
            ) {
                Column(
                    modifier = Modifier
                        .padding(start = 15.dp, top = 30.dp, end = 15.dp, bottom = 50.dp)
                ) {
                    TitleArea()
                    // A gallery tap reports whether the viewer should show and which image to
                    // start from. Both values are stored here so the overlay below can react to
                    // them.
                    Gallery({ visible, index ->
                        isImageViewerVisible.value = visible; imageViewerInitialPage.value = index
                    })
                    DescriptionArea()
                    Info()
                    Schedule()
                }
                // The map and its bottom content appear only when the tour has at least one day.
                // RelationMap itself checks only for null.
                if (!model.daylist.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                    ) {
                        RelationMap({ isTouchingMap ->
                            enableScroll.value = isTouchingMap
                        })
                        // The bottom content is visible exactly while enableScroll is true, so it
                        // fades out during the map touches that turn scrolling off.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = enableScroll.value,
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(10.dp)

                        ) {
                            with(TourContentInitViewMapButton(context, this@TourContent)) { invoke() }
                        }
                    }
                }
            }

            InitToolBar()

            // The viewer is composed only when the tour has an images list. It receives the state
            // holders themselves, not their values, so it sees later changes to them.
            model.images?.let {
                AnimatedVisibility(
                    visible = isImageViewerVisible.value
                ) {
                    TourImageBrowserContent(it, isImageViewerVisible, imageViewerInitialPage)(this)
                }
            }
        }
        println("screenUpdate")
    }

    /**
     * Overlay bar with a back button, the centred title and a share button.
     */
    @Composable
    private fun InitToolBar() {
        // The shadow comes before the clip so it is drawn from the full rectangle. The clip then
        // rounds only the two bottom corners, by 16 dp each.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .statusBarsPadding()
                .shadow(5.dp)
                .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp))
            ,color=Color.White
        ) {
            Box(
                modifier = Modifier
                , contentAlignment = Alignment.TopStart
            ) {
                // The 7 dp inner padding comes after the size, background and clip, so the icon
                // gets 40 − 2 × 7 = 26 dp inside a 40 dp translucent circle. clickable is applied
                // after that padding, so taps register on that inner area.
                Box(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(Color(0x4dffffff))
                        .padding(7.dp)
                        .align(Alignment.CenterStart)
                        .clickable(
                            onClick = TourContentInitToolBarBack(this@TourContent)
                        )
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = "返回",
                        modifier = Modifier.fillMaxSize()
                    )
                }
                // The title takes 70% of the bar and is centred. On a 360 dp wide bar that is 252
                // dp, leaving 54 dp on each side for the 10 dp inset and the 40 dp buttons. Longer
                // titles end in an ellipsis.
                Text(
                    text = model.title,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.7f),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 10.dp)
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(Color(0x4dffffff))
                        .padding(7.dp)
                        .clickable(
                            onClick = TourContentInitToolBarShare(this@TourContent)
                        )
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_share),
                        contentDescription = "分享",
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(
                                onClick = TourContentInitToolBarShare(this@TourContent)
                            )
                    )
                }
            }
        }
    }

    /**
     * Heading block: the tour title, then the day count formatted into the tour_days string.
     */
    @Composable
    private fun TitleArea() {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = model.title,
                color = Color(0xff2a2a2a),
                fontSize = 22.sp
            )
            Text(
                text = stringResource(R.string.tour_days, model.day),
                color = Color(0xfff33699),
                fontSize = 16.sp
            )
        }
    }

    /**
     * The pager is composed only when the tour has at least one image. Otherwise the section takes
     * no space at all.
     */
    @Composable
    private fun Gallery(onClick: (Boolean, Int) -> Unit) {
        val images = model.images
        if (!images.isNullOrEmpty()) {
            GalleryView(images, onClick)
        }
    }

    /**
     * onClick is optional so the preview can render the pager without a viewer. It is passed
     * through to each GalleryPage together with that page's index.
     */
    @Composable
    private fun GalleryView(
        list: List<String>,
        onClick: ((Boolean, Int) -> Unit)? = null
    ) {
        // The page count is supplied as a lambda that reads list.count(), so the pager follows the
        // list's current size.
        val pagerState = rememberPagerState(pageCount = { list.count() })
        val context = LocalContext.current
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 15.dp)
        ) {
            // Each page has a 4:3 box with rounded corners. For example, a 320 dp wide pager is
            // 240 dp tall.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3)
                    .clip(RoundedCornerShape(16.dp))
            ) { page ->
                TourContentGalleryViewPage(onClick, 0, context, list)(this, page)
            }
            // The dot indicator follows pagerState.currentPage, so swiping moves the highlighted
            // dot and a list of two images shows two dots.
            CustomDotsIndicator(
                pageCount = list.count(),
                currentPage = pagerState.currentPage,
                selectedColor = Color(241, 48, 74, 255),
                spacing = 5.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }
    }

    @Preview
    @Composable
    private fun GalleryPreview() {
        GalleryView(arrayListOf("https://picsum.photos/400/300", "https://picsum.photos/400/300"))
    }

    /**
     * Description block whose content is an HTML intro. descriptionRowState true means collapsed:
     * the text is cut to 100 dp, a gradient covers its lower part and the arrow is turned 180
     * degrees. Tapping the pill below flips the state, and animateContentSize animates the height
     * change.
     */
    @Composable
    private fun DescriptionArea() {
        val descriptionRowState = remember { mutableStateOf(true) }
        Column(modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()) {
            Box(modifier = Modifier) {
                // Image sources that start with "/Image" become absolute by adding
                // Global.Variable.domain in front. For example, src="/Image/a.jpg" turns into
                // src="<domain>/Image/a.jpg". The WebView has no page address to resolve them
                // against. formatHtmlData runs on the rewritten markup.
                val webViewState =
                    rememberWebViewStateWithHTMLData(data = formatHtmlData(model.intro.replace("src=\"/Image", "src=\"${Global.Variable.domain}/Image")))
                // The client is remembered so that the same instance stays attached across
                // recompositions.
                val client = remember {
                    object : AccompanistWebViewClient() {
                        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                            super.onPageStarted(view, url, favicon)
                            // Setting colour 0 makes the WebView background transparent, so the
                            // page's grey backdrop shows behind the HTML.
                            view?.setBackgroundColor(0)
                        }

                        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                            // On a certificate error the load is cancelled instead of continued.
                            handler.cancel()
                        }

                        // Links inside the description open in the external browser
                        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                            openBrowser(this@TourContent, url)
                            // Returning true keeps the WebView on the description instead of
                            // loading the link itself.
                            return true
                        }
                    }
                }
                // The height limit applies only while collapsed. Expanded, the WebView takes the
                // height its content needs.
                WebView(state = webViewState,
                    modifier = if (descriptionRowState.value) Modifier
                        .background(Color.Transparent)
                        .height(100.dp) else Modifier
                        .background(Color.Transparent),
                    client = client)
                if (descriptionRowState.value) {
                    // The gradient runs from transparent white to the page background colour
                    // f7f7f7. Over the bottom 80 of the 100 dp window, this makes the cut-off text
                    // fade into the page.
                    val brush = Brush.verticalGradient(
                        listOf(Color(0x00ffffff), Color(0xFFf7f7f7))
                    )
                    Canvas(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(80.dp)
                    ){ TourContentDescriptionAreaBrushDraw(brush)(this) }
                }
            }
            // RoundedCornerShape(50) means 50% corners, which turns the white bar into a pill. The
            // shadow uses the same shape so it follows the rounded outline.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .shadow(5.dp, shape = RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
                    .background(Color.White)
                    .clickable(onClick = TourContentDescriptionAreaToggleCollapsed(descriptionRowState)),
                contentAlignment = Alignment.Center
            ) {

                // An 8 dp arrow whose rotation shows the state: 180 degrees while collapsed, 0
                // while expanded.
                Canvas(
                    modifier = Modifier
                        .padding(5.dp)
                        .size(8.dp)
                        .rotate(if (descriptionRowState.value) 180f else 0f)
                ) { TourContentDescriptionAreaArrowDraw(this) }
            }
        }
    }

    /**
     * Groups the fact rows under the description, in a fixed order: basic facts, consumption,
     * notice.
     */
    @Composable
    private fun Info() {
        Column(modifier = Modifier) {
            BasicInfo()
            ConsumptionInfo()
            Notice()
        }
    }

    /**
     * The day count is always listed. Season, transport and users each get a line only when their
     * string is non-empty, so a tour with none of them shows a single line.
     */
    @Composable
    private fun BasicInfo() {
        InfoItem(iconResourceId = R.drawable.icon_info) {
            Column(
                modifier = Modifier
            ) {
                Text(
                    text = stringResource(R.string.tour_day, model.day),
                    color = Color(0xff333333),
                    fontSize = 16.sp
                )
                if (model.season.length > 0) {
                    Text(
                        text = stringResource(R.string.tour_season, model.season),
                        color = Color(0xff333333),
                        fontSize = 16.sp
                    )
                }
                if (model.transport.length > 0) {
                    Text(
                        text = stringResource(R.string.tour_transport, model.transport),
                        color = Color(0xff333333),
                        fontSize = 16.sp
                    )
                }
                if (model.users.length > 0) {
                    Text(
                        text = stringResource(R.string.tour_users, model.users),
                        color = Color(0xff333333),
                        fontSize = 16.sp
                    )
                }
            }
        }
    }

    @Composable
    private fun ConsumptionInfo() {

    }

    @Composable
    private fun Notice() {

    }

    /**
     * One fact row: a 20 dp icon, a 1 dp by 15 dp grey divider and the caller's content, aligned
     * to the top so multi-line content hangs from the icon's row.
     */
    @Composable
    private fun InfoItem(
        iconResourceId: Int = R.drawable.icon_tel,
        content: @Composable () -> Unit
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = iconResourceId),
                contentDescription = "$title 示意圖",
                modifier = Modifier.size(20.dp)
            )
            //分隔線
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .width(1.dp)
                    .height(15.dp)
                    .background(Color(0xffd7d7d7))
            )
            content()
        }
    }

    /**
     * Day-by-day schedule. Each day gets a heading and one card per stop, and each card opens that
     * stop through a handler built from the stop, the view model, the context and this activity.
     */
    @Composable
    private fun Schedule() {
        // Inside this activity, viewModel() is scoped to the activity, so the instance lives
        // across recompositions and configuration changes.
        val viewModel:TourViewModel= viewModel()
        val context = LocalContext.current
        val list=model.daylist
        if (!list.isNullOrEmpty()) {
            Column(
                modifier = Modifier
            ) {
                Text(
                    text = stringResource(R.string.tour_schedule_title),
                    color = Color(0xff2a2a2a),
                    fontSize = 18.sp
                )
                // Each entry destructures into a zero-based day index and that day's stops. The
                // inner name list hides the outer one inside this block.
                model.daylist?.forEach() { (day, list) ->

                    Column(
                        modifier = Modifier.padding(top = 5.dp)
                    ) {
                        // The day index is shown plus one, so day 0 is formatted with 1.
                        Text(
                            text = stringResource(R.string.tour_item_days, day + 1),
                            color = Color(0xff2a2a2a),
                            fontSize = 16.sp
                        )
                        // The icon is picked from the stop's dataType string. Any type besides the
                        // three listed, including an unexpected spelling, falls back to the
                        // attraction icon.
                        list.forEach { item ->
                            val iconResourceId = when (item.dataType) {
                                "Accommodations" -> R.drawable.icon_tour_accommodation
                                "Attractions" -> R.drawable.icon_tour_scenic
                                "Shops" -> R.drawable.icon_tour_shop
                                else -> R.drawable.icon_tour_scenic
                            }
                            DayListItem(
                                iconResourceId,
                                item.name,
                                ScheduleItemOpener(item, viewModel, this@TourContent, context)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Schedule card with an icon, a divider and a title; every parameter has a default so it can
     * be called with none.
     */
    @Composable
    private fun DayListItem(
        iconResourceId: Int = R.drawable.icon_tour_scenic,
        title: String = "標題",
        onClick: () -> Unit = TourContentDayListItemClickNoOp
    ) {
        // The shadow is taken from the 5 dp-inset box before the extra 4 dp padding, so the
        // rounded white card sits 4 dp inside its shadow's outline. clickable is last, so the
        // whole white card responds to taps.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                //分隔線
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xffd7d7d7))
                )
                Text(text = title)
            }
        }

    }

    /**
     * Map of every scheduled stop, with one marker image per day. Its touch filter reports to the
     * caller through onMapTouch, which InitView uses to control page scrolling.
     */
    @SuppressLint("UnrememberedMutableState")
    @Composable
    private fun RelationMap(onMapTouch: (Boolean) -> Unit) {
        val daylist = model.daylist
        if (daylist != null) {
            val cameraPositionState = rememberCameraPositionState()
            val coroutineScope = rememberCoroutineScope()

            val context = LocalContext.current

            // pointerInteropFilter passes each raw MotionEvent to the handler built by
            // RelationMapTouch before the map handles it, which lets the page react to the map
            // being touched.
            val modifier = Modifier
                .fillMaxSize()
                .aspectRatio(4f / 3)
                .pointerInteropFilter(onTouchEvent = MapTouchFilter(onMapTouch))
            // The map style is loaded from the style_json raw resource each time this runs.
            val properties = MapProperties(
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                    context,
                    R.raw.style_json
                )
            )
            // The map toolbar and zoom buttons are hidden, but the my-location button is left
            // enabled.
            val uiSettings = MapUiSettings(
                mapToolbarEnabled = false,
                myLocationButtonEnabled = true,
                zoomControlsEnabled = false
            )
            // The 20 dp top padding keeps the map's own controls and camera fitting clear of the
            // upper edge.
            val paddingValue =
                PaddingValues(top = 20.dp)
            // Once the map reports it has loaded, RelationMapLoaded's handler gets the coroutine
            // scope, every day and the camera state, so any camera move it makes runs after the
            // map is ready.
            GoogleMap(
                modifier,
                cameraPositionState = cameraPositionState,
                properties = properties,
                uiSettings = uiSettings,
                onMapLoaded = RelationMapFitAction(coroutineScope, daylist, cameraPositionState),
                contentPadding = paddingValue
            ) {
                // The marker image is looked up by name from the day index: day 0 gives
                // "icon_map_day01" and day 1 gives "icon_map_day02"; days past the ninth share
                // "icon_map_day09", the last one there is. It must be a bitmap drawable,
                // because the code casts it to BitmapDrawable.
                model.daylist?.forEach() { (day, list) ->
                    val iconId = resources.getIdentifier(
                        "icon_map_day0${minOf(day + 1, 9)}",
                        "drawable",
                        packageName
                    )
                    val bmp = ResourcesCompat.getDrawable(resources, iconId, null)
                    // Each day's image is scaled to 73 by 81 pixels, and all of that day's markers
                    // share it.
                    val bitmap = Bitmap.createScaledBitmap(
                        (bmp as BitmapDrawable).bitmap,
                        73,
                        81,
                        false
                    )
                    list.forEach() {
                        // rememberMarkerState keeps the position it was first given for each call
                        // site. Later changes to a stop's coordinates do not move the marker that
                        // is already on the map.
                        val markerState =
                            rememberMarkerState(
                                position = LatLng(
                                    it.latitude,
                                    it.longitude
                                )
                            )
                        // Tapping a marker shows the stop's name as the title and its address as
                        // the snippet.
                        Marker(
                            state = markerState,
                            icon = BitmapDescriptorFactory.fromBitmap(bitmap),
                            snippet = it.address,
                            title = it.name
                        )
                    }
                }


            }

            // Keyed on the camera state, so RelationMapEffect runs once in this effect's
            // coroutine. It restarts only if a new camera state appears and is cancelled when the
            // map leaves composition.
            LaunchedEffect(cameraPositionState) {
                observeMapTouch(cameraPositionState, onMapTouch)
            }
        }
    }
}
