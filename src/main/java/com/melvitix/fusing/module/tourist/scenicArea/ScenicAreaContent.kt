/*
 * Shows one tourist spot, passed in through the launching intent, as a Compose screen. onCreate
 * reads the model, logs a tracking event, asks the area view model to load data for the current
 * language, then sets the content: status bar, scrollable body and location setup with a callback.
 * The body stacks the name, weather, gallery, description and further sections, and picks a shop
 * section or a nearby-store section by language.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.enumeration.IntroType
import com.melvitix.fusing.module.guide.bus.NearBusStop
import com.melvitix.fusing.module.guide.parking.Parking
import com.melvitix.fusing.module.tourist.scenicArea.viewModel.AreaViewModel
import com.melvitix.fusing.module.tourist.scenicArea.viewModel.PointViewModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.trigger.TriggerPage
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.compose.ImageBrowser
import com.melvitix.fusing.util.compose.LoadingDialog
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicAreaContent : Hilt_ScenicAreaContent() {

    lateinit var model: TouristModel

    val vm by viewModels<AreaViewModel>()
    val pointVm by viewModels<PointViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the "model" extra is missing or not a TouristModel. It must run
        // before setContent, because InitView reads model.name and model.summary.
        model = intent.getSerializableExtra("model") as TouristModel
        sendTracker("景區導覽", model.name)

        vm.getData(lang)

        setContent {
            InitStatusBar(Color(0x4DFFFFFF))

            InitView()

            InitLocation { pointVm.location = it }
        }

    }

    @Composable
    private fun InitView() {

        // Remembered so the scroll position survives recomposition.
        val scrollStat = rememberScrollState()

        Column {
            InitToolBar()

            Column(
                modifier = Modifier.verticalScroll(scrollStat)
            ) {

                Text(
                    text = model.name,
                    color = Color(42, 42, 42),
                    fontSize = 22.sp,
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp)
                )

                Weather()
                Gallery()
                DescriptionArea(model.summary)
                Diagram()
                AboutArea()
                Points()
                Near()
                Scenic()

                // Only the exact lowercase "zh-tw" string shows Shop; every other language value
                // falls through to NearStore.
                if (lang == "zh-tw") {
                    Shop()
                } else {
                    NearStore()
                }


            }
        }
    }

    /*
     * Defines a Hilt-enabled Compose activity whose toolbar has a circular back button that routes
     * taps through the activity's back-press dispatcher.
     */
    // Toolbar with a circular back button that returns to the previous screen when tapped.
    @Composable
    private fun InitToolBar(){
        // The toolbar has a fixed height of 56dp and no width modifier, so its width wraps the
        // button.
        Box(
            modifier = Modifier
                .height(56.dp),
        ) {
            // Modifier order matters here: the 10dp start padding offsets the 40dp circle, and the
            // background after clip paints only the circle. The later 7dp padding shrinks the icon
            // and tap area to 26dp.
            Box(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Color(0x4DFFFFFF))
                    .padding(7.dp)
                    .align(Alignment.CenterStart)
                    .clickable {
                        // Registered back callbacks run first; with none, the activity finishes.
                        onBackPressedDispatcher.onBackPressed()
                    }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }

    /*
     * Draws a weather strip for a scenic area from the current weather value. It shows a drawable
     * looked up by name with the min~max temperature, then a fixed rain icon with the humidity text.
     * The coordinates come from model, which must be assigned before Weather composes, because the
     * effect reads it.
     */
    // Weather strip: icon with temperature range, rain icon with humidity;
    // requests fresh weather for the location once on first composition.
    @Composable
    private fun Weather() {
        val context = LocalContext.current
        // When weather is null nothing is emitted here, but the LaunchedEffect below sits outside
        // this let, so the request still runs.
        vm.weather?.let { weather ->
            Row(
                modifier = Modifier.padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The end padding separates the temperature group from the humidity group.
                Row(
                    modifier = Modifier
                        .padding(end = 15.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The resource name is built by concatenation, so iconNum "02" looks up
                    // icon_weather_02. getIdentifier returns 0 when no drawable has that name.
                    val id = context.resources.getIdentifier(
                        "icon_weather_" + weather.iconNum,
                        "drawable",
                        context.packageName
                    )
                    // A missing icon also hides the temperature text, leaving only this padded
                    // empty Row.
                    if (id != 0) //等于0代表没有找到
                    {
                        Icon(
                            painter = painterResource(id),
                            contentDescription = "天氣圖示",
                            modifier = Modifier.size(14.dp),
                            tint = Color(243, 54, 153)
                        )
                        // With minT "18" and maxT "24" this shows "18~24". No unit is added.
                        Text(
                            text = weather.minT + "~" + weather.maxT,
                            modifier = Modifier
                                .padding(horizontal = 5.dp, vertical = 0.dp),
                            color = Color(104, 104, 104),
                            fontSize = 16.sp
                        )
                    }
                }
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This icon is a fixed resource, so unlike the first one it needs no lookup.
                    Icon(
                        painter = painterResource(R.drawable.icon_rain),
                        contentDescription = "天氣圖示",
                        modifier = Modifier.size(16.dp),
                        tint = Color(243, 54, 153)
                    )
                    Text(
                        text = weather.rh,
                        modifier = Modifier
                            .padding(horizontal = 5.dp, vertical = 0.dp),
                        color = Color(104, 104, 104),
                        fontSize = 16.sp
                    )
                }
            }
        }
        // The Unit key makes the block run once when Weather enters composition. It does not run
        // again on recomposition.
        LaunchedEffect(Unit) {
            // Latitude is passed first, then longitude.
            vm.getWeather(model.coordinate_nlat, model.coordinate_elong)
        }
    }

    /*
     * Shows a scenic area's photo gallery as a rounded 4:3 horizontal pager with page dots, plus a
     * full-screen dark overlay that pages vertically through the same photos. Gallery asks
     * AreaViewModel for the image URLs and hands any non-empty list to GalleryView. The pager maps its
     * pages to images in reverse order, while the overlay uses image order directly. The tapped
     * image's index is kept in selectedPage, so the overlay opens on the photo the user chose and that
     * photo is blurred behind it.
     */
    @Composable
    private fun Gallery()
    {
        // Resolves the view model from the nearest ViewModelStoreOwner, so repeated recompositions
        // reuse one AreaViewModel instance.
        val areaViewModel: AreaViewModel = viewModel()
        // The lookup is keyed by lang and the area id of model.
        val galleryList =   areaViewModel.getImages(lang,model.area_id)
        // With no images nothing is drawn, so GalleryView never receives an empty list.
        if (galleryList.isNotEmpty())
            GalleryView(galleryList)
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun GalleryView(imageUrls : List<String>)
    {
        val pageCount = imageUrls.size
        // Each image gets one page.
        val pagerState = rememberPagerState(pageCount = { pageCount })
        val context = LocalContext.current
        // showOverlay drives both the blur on the tapped photo and the full-screen overlay below.
        var showOverlay by remember { mutableStateOf(false) }
        // Holds an image index, not a pager page, so the vertical pager can open directly on that
        // image.
        var selectedPage by remember { mutableStateOf(0) }
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp)
        ){
            // For more than one image, page p shows imageUrls[(pageCount-1)-p]: with 3 images,
            // page 0 shows index 2 and page 2 shows index 0. The blur check converts selectedPage
            // back to a page the same way, so only the tapped photo is blurred.
            HorizontalPager(
                state  = pagerState,modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3)
                    .clip(RoundedCornerShape(16.dp))) { page ->
                    AsyncImage(
                        model = if(pageCount == 1) imageUrls[page] else imageUrls[(pageCount-1)-page],
                        contentDescription = null,
                        modifier = if(showOverlay && (if(pageCount == 1) page == selectedPage else page == (pageCount-1)-selectedPage)) Modifier.blur(4.dp,4.dp) else Modifier ,
                        placeholder = painterResource(R.drawable.img_placeholder),
                        contentScale = ContentScale.FillBounds,
                        onError = { throwable -> Log.e( "AsyncImage", "Error loading image: ${throwable.result.throwable}" ) },
                    )

                    // Tapping this icon on a page opens the overlay for that page's image.
                    Icon(painter = painterResource(id = R.drawable.icon_show_gallery), contentDescription = "show gallery",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(28.dp)
                            .height(25.dp)
                            .align(Alignment.End)
                            .clickable {
                                // Turns the pager page into an image index: with 3 images, tapping
                                // on page 0 stores 2.
                                selectedPage = if(pageCount == 1) page else (pageCount-1)-page
                                showOverlay = true
                            }
                        , tint = Color(254,254,254,255) )
            }
            // The dot count follows the real image count, and the highlighted dot follows the
            // pager page, not the image index.
            CustomDotsIndicator(pageCount = pageCount,
                currentPage =  pagerState.currentPage,
                selectedColor = Color(241, 48, 74, 255),
                dotSize = 5.dp,
                spacing = 3.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally),)
        }

        // Both nested AnimatedVisibility wrappers follow the same flag, so the overlay appears
        // only while showOverlay is true.
        AnimatedVisibility(showOverlay) {
            AnimatedVisibility(visible = showOverlay) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .background(color = if (showOverlay) Color.Black.copy(alpha = 0.85f) else Color.Transparent)
                        .fillMaxSize()
                        .clickable { showOverlay = false }
                ) {
                    // This pager state is created when the overlay first composes, so initialPage
                    // starts on selectedPage, the image that was tapped. Its pages follow plain
                    // list order, so page n shows imageUrls[n].
                    VerticalPager(state = rememberPagerState(initialPage = selectedPage, pageCount = { pageCount }),modifier = Modifier.height((LocalConfiguration.current.screenHeightDp - 20).dp)) { page ->
                        AsyncImage(
                            model = imageUrls[page],
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .align(Alignment.Center),
                            placeholder = painterResource(R.drawable.img_placeholder),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
            }
        }

    }
    @Preview
    @Composable
    private fun GalleryPreview()
    {
        // Two sample URLs give the reversed pager two pages in the preview without a view model or
        // a model.
        val imagesUrls =  arrayListOf("https://picsum.photos/400/300","https://picsum.photos/400/300")
        GalleryView(imagesUrls)
    }

    /*
     * A Hilt-enabled fragment holds a composable that shows a block of text which can be collapsed and
     * expanded. A single remembered flag drives the whole view. While it is set, the text stops at
     * five lines and a gradient covers its bottom, and the chevron on the button below is turned.
     * Tapping the pill-shaped button flips the flag, and animateContentSize animates the resulting
     * height change.
     */
    /**
     * The default text has exactly five line breaks' worth of lines, so collapsing cuts it off
     * only when a line wraps.
     */
    @Composable
    private fun DescriptionArea(
        content: String = "內文內文\n內文內文\n內文\n內文內文內文內文\n內文內文內文"
    ) {
        // true while the text is limited to five lines with a fade at the bottom
        var collapsed by remember { mutableStateOf(true) }
        // animateContentSize makes the column's height ease between the collapsed and expanded
        // text rather than jumping when maxLines changes.
        Column(modifier = Modifier
            .padding(
                vertical = 0.dp, horizontal = 15.dp
            )
            .fillMaxWidth()
            .animateContentSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart){
                // A line height of 16.sp times 2 is 32.sp, so the collapsed text is at most 5 × 32
                // = 160sp of lines, ending in an ellipsis.
                Text(
                    text = content,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    lineHeight = 16.sp * 2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (collapsed) 5 else Int.MAX_VALUE
                )
                // Box stacks its children, so this overlay is drawn on top of the lower part of
                // the text and disappears when expanded.
                if(collapsed) {
                    // The gradient runs from fully transparent to opaque F7F7F7, fading the last
                    // lines into that colour.
                    val gradient = Brush.verticalGradient(colors = listOf(
                        Color(0x00FFFFFF), Color(0xFFF7F7F7)
                    ))
                    // drawRect with no size fills the whole 80dp-high canvas, which is pinned to
                    // the text's bottom edge.
                    Canvas(modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(80.dp),
                        onDraw = {
                            drawRect(
                                brush = gradient,
                                topLeft = Offset(0F, 0F)
                            )
                        }
                    )
                }
            }

            // The shadow comes before the clip so it is not cut off. The clip comes before
            // background and clickable so both follow the pill shape, which has 50 percent
            // corners.
            Box(modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .shadow(5.dp, RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
                    .background(Color.White)
                    .clickable {
                        // Flipping the flag changes maxLines, the overlay and the chevron rotation
                        // in one recomposition.
                        collapsed = !collapsed
                    }, contentAlignment = Alignment.Center
            ) {

                // On a 24px canvas, the strokes run from (0,18) up to (12,6) and back down to
                // (24,18).
                Canvas(modifier = Modifier
                    .padding(5.dp)
                    .size(8.dp)
                    .rotate(if (collapsed) 180f else 0f),
                    onDraw = {
                        // chevron pointing up; rotated to point down while collapsed
                        drawLine(
                            color = Color.Gray,
                            start = Offset(0F, size.height * 3 / 4),
                            end = Offset(size.width / 2, size.height / 4),
                            strokeWidth = 2F
                        )
                        drawLine(
                            color = Color.Gray,
                            start = Offset(size.width / 2, size.height / 4),
                            end = Offset(size.width, size.height * 3 / 4),
                            strokeWidth = 2F
                        )
                    }
                )
            }
        }
    }

    /*
     * Shows a tourist model's diagram as a tappable 16:9 preview inside a dialog fragment. A
     * remembered flag links the preview to an image browser: a tap sets the flag, which animates the
     * browser into view, and the browser's callback clears it again. The model field must be assigned
     * before composition reaches Diagram.
     */
    // 簡圖
    // Tappable preview of the diagram; a tap opens it in the image browser.
    @Composable
    private fun Diagram() {
        // With an empty diagram nothing is emitted at all, neither the preview nor the browser.
        if (model.diagram.isNotEmpty()) {
            val context = LocalContext.current
            // remember keeps the flag across recompositions, but it resets to false if this branch
            // leaves composition, for example when the diagram becomes empty.
            var imageBrowserVisible by remember { mutableStateOf(false) }

            Box(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 30.dp)
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(15.dp))
                    .clickable { imageBrowserVisible = true }
            ) {
                // Drawn first, so it stays visible underneath while the async image loads or if
                // loading fails.
                DefaultImage(type = DefaultImageType.W16H9)

                val request = ImageRequest.Builder(context)
                    .data(model.diagram)
                    .crossfade(true)
                    .build()
                AsyncImage(
                    model = request,
                    contentDescription = "簡圖",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // Alpha 77 of 255 is roughly 30 percent black, dimming the photo so the centered
                // icon stands out.
                Spacer(modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0, 0, 0, 77))
                )
                // A translucent white circle, centered over the dimmed image, holding the expand
                // icon.
                Box(modifier = Modifier
                    .clip(CircleShape)
                    .background(Color(255, 255, 255, 77))
                    .align(Alignment.Center)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_material_expand),
                        contentDescription = "點圖放大提示圖",
                        modifier = Modifier
                            .padding(15.dp)
                            .size(24.dp)
                    )
                }
            }
            // The browser gets a one-item list holding only the diagram, plus a lambda that clears
            // the flag, so closing it hides the browser and a later tap reopens it.
            AnimatedVisibility(visible = imageBrowserVisible) {
                ImageBrowser(
                    ImageSourceType.URL,
                    listOf(model.diagram),
                    0,
                    { imageBrowserVisible = false }
                ).Show()
            }
        }
    }

    /*
     * Builds the "about here" section of a scenic-area fragment as a Compose column: a bold heading,
     * then a two-column flow of tappable items. Each item stands for an intro entry, the tour list or
     * the 360 videos the view model returns for the current lang and model.area_id. Each tap calls an
     * aboutArea overload with the fragment as host. A counter of emitted items lets a spacer pad an
     * odd last row, and a launched effect asks the view model for tours.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun AboutArea() {
        val context = LocalContext.current
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(id = R.string.about_here),
                Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                color = Color(42, 42, 42),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            // Plain local, not remembered state; it only has to be right within one composition
            // pass, because the parity check below runs in that same pass after every item.
            var flag = 0
            // Two items per row, each weighted 1f, so each takes half the width; with three items
            // flag ends at 3, the third item sits alone in row two and the trailing spacer takes
            // the other half.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                maxItemsInEachRow = 2,
            ) {
                vm.getIntro(lang, model.area_id, IntroType.ABOUT)?.let {
                    AboutAreaItem(
                        Modifier.weight(1f), R.drawable.icon_setting_about, it.name
                    ) { aboutArea(context, it, this@ScenicAreaContent) }
                    flag++
                }

                vm.getIntro(lang, model.area_id, IntroType.HOW_TO_COME_HERE)?.let {
                    AboutAreaItem(
                        Modifier.weight(1f), R.drawable.icon_car, it.name
                    ) { aboutArea(context, it, this@ScenicAreaContent) }
                    flag++
                }

                vm.getIntro(lang, model.area_id, IntroType.HOW_TO_PLAY)?.let {
                    AboutAreaItem(
                        Modifier.weight(1f), R.drawable.icon_small_taoyuan, it.name
                    ) { aboutArea(context, it, this@ScenicAreaContent) }
                    flag++
                }

                // Shown only for "zh-tw" and when the tour list already held by the view model is
                // non-empty; this tap uses the aboutArea overload that takes no data item.
                if (lang == "zh-tw" && vm.tours.isNotEmpty()) {
                    AboutAreaItem(
                        Modifier.weight(1f),
                        R.drawable.icon_journey,
                        stringResource(R.string.recommend_tour)
                    ) { aboutArea(context, this@ScenicAreaContent) }
                    flag++
                }

                // also runs even when the list is empty, so the isNotEmpty check alone decides
                // whether the video item appears.
                vm.get360Video(lang, model.area_id).also {
                    if (it.isNotEmpty()) {
                        AboutAreaItem(
                            Modifier.weight(1f), R.drawable.icon_360_video, stringResource(R.string.video360)
                        ) { aboutArea(context, it, this@ScenicAreaContent) }
                        flag++
                    }
                }

                // Fill the empty slot of an incomplete last row so the item keeps half the width
                if (flag % 2 != 0) Spacer(Modifier.weight(1f))
            }
        }

        // Keyed on Unit, so the tour request runs once when AboutArea enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            vm.getTours(lang, model.area_id)
        }
    }

    private fun aboutArea(context: Context, intro: TouristModel.Intro, content: ScenicAreaContent) = AboutAreaIntroWebOpener(context, intro, content)()

    private fun aboutArea(context: Context, content: ScenicAreaContent) = AboutAreaTourList(context, content)()

    private fun aboutArea(context: Context, videos: List<TouristModel.Video>, content: ScenicAreaContent) = AboutAreaVideo360List(context, videos, content)()

    /*
     * Renders a tappable "about area" card inside a Hilt entry-point class: one private composable
     * draws an optional icon stacked above a title on a rounded, shadowed white card. The caller
     * supplies the icon resource, the title, the click handler and an extra modifier. The card's look
     * and its tap handling come entirely from the order of its modifier chain.
     */
    /**
     * Draws one "about area" entry: an optional icon above a title inside a
     * shadowed, clickable card.
     */
    @Composable
    private fun AboutAreaItem(
        modifier: Modifier = Modifier,
        @DrawableRes iconResId: Int = 0,
        title: String = "",
        onClick: () -> Unit = {},
    ) {
        // Order matters here: the shadow comes before the clip, so it falls outside the clipped
        // shape. The white fill comes after the clip, so it follows the 25 percent rounded
        // corners. The 15 dp padding comes after the fill, so it is inner spacing. The caller's
        // modifier and clickable are applied inside that padding.
        Box(
            modifier = Modifier
                .padding(vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color.Black.copy(alpha = 0.5f),
                    spotColor = Color.Black.copy(alpha = 0.25f)
                )
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .padding(15.dp)
                .then(modifier)
                .clickable(onClick = onClick)

        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An iconResId of 0 is the default and means no icon, so the Image is skipped and
                // only the title shows.
                if (iconResId != 0) {
                    Image(
                        painter = painterResource(iconResId),
                        contentDescription = "主題玩法示意圖",
                        modifier = Modifier.size(30.dp)
                    )
                }
                // Color(42, 42, 42) gives dark grey from RGB components; the title always renders,
                // even when it is the default empty string.
                Text(
                    text = title,
                    color = Color(42, 42, 42),
                    fontSize = 16.sp,
                )
            }

        }
    }

    // 重点景点导航
    @Composable
    private fun Points() {
        // The header and items are skipped when the list is empty. The LaunchedEffect below still
        // runs in that case, so the first load happens even before any points exist.
        if (pointVm.list.isNotEmpty()) {
            val context = LocalContext.current
            // The title count is built from isDone. For example, 5 points with 2 done shows the
            // guide label followed by "2/5".
            Column(
                modifier = Modifier.padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 主题
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 重点景点导航
                    Text(
                        text = "${stringResource(R.string.in_deep_guide)} ${pointVm.list.filter { it.isDone }.size}/${pointVm.list.size}",
                        color = Color(0x2a, 0x2a, 0x2a),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(0.dp, 10.dp)
                            .weight(1f)
                    )
                    // 更多
                    Row(
                        modifier = Modifier.clickable {
                            // The same model is forwarded, so the full list shows the area this
                            // page was opened for.
                            context.startActivity(
                                Intent(context, ScenicAreaPoints::class.java)
                                    .putExtra("model", this@ScenicAreaContent.model)
                            )
                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.want_more),
                            color = Color(0x7c, 0x7c, 0x7c),
                            fontSize = 13.sp
                        )
                        Image(
                            painter = painterResource(id = R.drawable.icon_next),
                            contentDescription = "看更示意圖",
                            modifier = Modifier
                                .padding(5.dp, 0.dp)
                                .size(10.dp),
                            colorFilter = ColorFilter.tint(Color(0xf3, 0x36, 0x99))
                        )
                    }
                }
                // 顯示四個景點資訊
                pointVm.list.take(4).forEach {
                    // Only the first four points are shown here, for example items 0 to 3 of 10. A
                    // list of 2 shows both.
                    PointItem(point = it)
                }
            }
        }
        // The effect runs on first composition. It is cancelled and restarted whenever
        // pointVm.location changes.
        LaunchedEffect(pointVm.location) {
            // The area id comes from the model read out of the intent.
            pointVm.getData(lang, model.area_id)
        }
    }

    /*
     * Draws one tappable card for a tour point, showing a spot icon, a divider, the point's name and,
     * when pointVm has a location, its distance from there. Tapping the card sets a local loading
     * flag, which shows LoadingDialog below the card, and asks pointVm.getDetail for the point's
     * contentId in the current lang. Only when the callback passed to getDetail runs is the flag
     * cleared and TriggerPage started with the point and its detail as extras. The flag lives in remembered
     * state inside PointItem, so each card tracks its own loading.
     */
    /**
     *  User Interface: Point item
     */
    @Composable
    private fun PointItem(point: TouristModel.Point = TouristModel.Point()) {
        // The context is read here, during composition, because the onClick lambda runs outside
        // composition where LocalContext cannot be read; the same context later starts the detail
        // screen.
        val context = LocalContext.current;
        // Each PointItem call keeps its own flag across recompositions, so a tap on one card never
        // shows the dialog for another.
        var isLoading by remember { mutableStateOf(false) }
        // Modifier order matters: the 4.dp padding after shadow makes the white card smaller than
        // the shadowed shape, and clip comes before background and clickable so both the fill and
        // the ripple take the rounded corners. RoundedCornerShape(25) is a percentage, so a
        // 60.dp-tall card gets 15.dp corners.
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
                .clickable(
                    onClick = {
                        // Show the loading dialog while the point detail is fetched
                        isLoading = true
                        pointVm.getDetail(
                            lang,
                            point.contentId
                        ) {
                            // The flag is cleared before the activity starts, so the dialog is
                            // gone on the next recomposition rather than still showing when the
                            // user comes back.
                            isLoading = false
                            val intent = Intent(context, TriggerPage::class.java)
                            // putExtra only accepts the point as a Parcelable or Serializable, so
                            // TouristModel.Point must be one of these for this call to compile.
                            intent.putExtra("pointModel", point)
                            intent.putExtra("detailModel", it)
                            context.startActivity(intent)
                        }
                    }
                )
            , contentAlignment = Alignment.TopStart
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(15.dp)
            ) {

                Image(
                    painter = painterResource(id = R.drawable.icon_guide_spot),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier
                        .size(20.dp)
                )

                // A 1.dp by 15.dp grey bar with 5.dp on each side acts as a vertical divider
                // between the icon and the name.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                // weight(1f) gives the name all width the icons and distance do not use, and
                // pushes the distance to the end. Long names are cut to one line with an ellipsis.
                Text(
                    text = point.name,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                        .weight(1f)

                )
                // Without a known location there is no distance, so the whole distance group is
                // left out and the name fills the row.
                if (pointVm.location != null) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(5.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_find_tour),
                            contentDescription = "距離圖示",
                            modifier = Modifier.size(15.dp)
                        )
                        Text(
                            text = pointVm.getDistance(point),
                            fontSize = 12.sp,
                            color = Color(0xFF686868),
                            modifier = Modifier
                                .padding(start = 5.dp)

                        )
                    }
                }

            }
        }
        // The dialog is emitted after the card, only while the tapped item's flag is true.
        if (isLoading) {
            LoadingDialog()
        }
    }

    /*
     * Shows, for one scenic area, a row of two white buttons that open the nearby bus stop screen and
     * the parking screen. Each button passes the area's coordinates from model. The coordinates are
     * read only when a button is tapped. Both targets receive the same "latitude" and "longitude"
     * extra keys.
     */
    // Row of two buttons opening the nearby bus stop and parking screens; shown only for zh-tw.
    @Composable
    private fun Near() {
        // This is an exact, case-sensitive match. For any other language code, nothing is drawn.
        if (getLang() == "zh-tw") {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use weight(1F), so each takes half the row's width.
                // RoundedCornerShape(25) rounds each corner by 25 percent of the button's shorter
                // side.
                Button(
                    modifier = Modifier
                        .weight(1F)
                        .padding(5.dp),
                    shape = RoundedCornerShape(25), colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White,
                    ),
                    onClick = {
                        val intent = Intent(this@ScenicAreaContent, NearBusStop::class.java)
                        intent.putExtra("latitude", model.coordinate_nlat)
                        intent.putExtra("longitude", model.coordinate_elong)
                        startActivity(intent)
                    },
                    ) {
                    // The localized label gets two leading spaces and a trailing "...".
                    Text(text = "  "+ stringResource(id =R.string.near_bus_stop)+"...", fontSize = 18.sp)
                }

                // This mirrors the bus stop button except for the target screen, so keep the extra
                // keys identical when changing either button.
                Button(
                    modifier = Modifier
                        .weight(1F)
                        .padding(5.dp),
                    shape = RoundedCornerShape(25), colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White,
                    ),
                    onClick = {
                        val intent = Intent(this@ScenicAreaContent, Parking::class.java)
                        intent.putExtra("latitude", model.coordinate_nlat)
                        intent.putExtra("longitude", model.coordinate_elong)
                        startActivity(intent)
                    },
                ) {
                    Text(text = "  "+ stringResource(id =R.string.parking)+"...", fontSize = 18.sp)
                }
            }
        }
    }

    /*
     * Renders the scenic part of a tourist page with Jetpack Compose, inside a class that Hilt
     * injects. Scenic gets a view model and a language through vm and getLang. It asks the view
     * model for scenic entries using the coordinates held in model, then draws them under a heading.
     * The same list feeds both the "more" click handler and the per-item cards, so both always work on
     * identical entries. model is shared state and must be assigned before Scenic composes.
     */
    // Scenic section: a heading with a "more" link and a horizontally scrolling row of nearby scenic items.
    @Composable
    private fun Scenic() {
        val context = LocalContext.current
        val vm = this.vm
        val lang = getLang()

        // The language plus the latitude and longitude from model select the list. The call sits
        // in the composable body with no remember, so it runs again on every recomposition of
        // Scenic.
        val scenic = vm.getScenic(lang, model.coordinate_nlat, model.coordinate_elong)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the heading all leftover width, which pushes the "more" link to
                // the row's right end.
                Text(
                    text = stringResource(R.string.scenic_area_scenic),
                    modifier = Modifier
                        .padding(15.dp)
                        .weight(1f),
                    color = Color(42, 42, 42),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                // The whole link row, text and arrow together, is the click target; its handler
                // receives the full scenic list and this class as scope.
                Row(
                    modifier = Modifier.clickable(
                        onClick = ScenicOpenNearScenic(
                            context = context,
                            list = scenic,
                            content = this@ScenicAreaContent
                        )
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.want_more),
                        color = Color(124, 124, 124),
                        fontSize = 13.sp,
                    )
                    Image(
                        painter = painterResource(R.drawable.icon_next), contentDescription = "看更示意圖",
                        modifier = Modifier
                            .padding(horizontal = 5.dp, vertical = 0.dp)
                            .size(10.dp),
                        colorFilter = ColorFilter.tint(Color(243, 54, 153))
                    )
                }
            }
            // rememberScrollState keeps the horizontal scroll offset across recompositions.
            val state = rememberScrollState()
            Row(
                modifier = Modifier.horizontalScroll(state),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // One NearItem is drawn per entry, in list order. An empty list leaves this row
                // blank while the heading and link still show. Each cover image is looked up by
                // dataId with the literal "Scenic".
                scenic.forEach { item ->
                    NearItem(
                        item.name,
                        vm.getCoverImage(lang, item.dataId, "Scenic"),
                        ScenicOpenScenicContent(context, item, this@ScenicAreaContent)
                    )
                }
            }
        }
    }

    /*
     * Builds the shop section of a scenic area screen in Jetpack Compose, with Hilt providing
     * injection into the class. Shop reads the coordinates of the injected-later model, fetches nearby
     * shops through vm.getShop for the current language, and renders a header row plus a horizontally
     * scrolling row of NearItem cards. The same shop list feeds both the header's click action and the
     * per-item click actions, so model must be assigned before Shop is first composed.
     */
    // Shop section: title row with a "want more" link, then a horizontally
    // scrolling list of shops near the scenic area.
    @Composable
    private fun Shop() {
        val context = LocalContext.current

        // Runs in the composable body, so the lookup is repeated on every recomposition of Shop
        // with the latitude and longitude taken from model at that moment.
        val shop = vm.getShop(getLang(), model.coordinate_nlat, model.coordinate_elong)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the title take the remaining width, which pushes the "want more"
                // link to the right edge of the row.
                Text(
                    stringResource(R.string.scenic_area_shop),
                    color = Color(42, 42, 42),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(15.dp)
                        .weight(1f)
                )
                Row(
                    modifier = Modifier
                        .clickable(onClick = ShopOpenNearShop(context, shop, this@ScenicAreaContent)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(R.string.want_more),
                        color = Color(124, 124, 124),
                        fontSize = 13.sp,
                    )
                    Image(
                        painter = painterResource(R.drawable.icon_next),
                        contentDescription = "看更示意圖",
                        modifier = Modifier
                            .padding(horizontal = 5.dp, vertical = 0.dp)
                            .size(10.dp),
                        colorFilter = ColorFilter.tint(color = Color(243, 54, 153))
                    )
                }
            }
            // Remembered so the scroll offset survives recomposition instead of resetting to zero.
            val state = rememberScrollState()

            Row(
                modifier = Modifier
                    .horizontalScroll(state),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // An empty list still shows the header, followed by an empty scroll row.
                shop.forEach {
                    // Each card's cover image is looked up by the item's dataId under the "Shop"
                    // category, in the current language.
                    NearItem(it.name, vm.getCoverImage(getLang(), it.dataId, "Shop"), ShopOpenShopContent(context, it, this@ScenicAreaContent))
                }
            }
        }
    }

    /*
     * Builds a nearby-spot card in Jetpack Compose by stacking four layers in one Box: a placeholder
     * image, the remote picture, a dark gradient and the caption. Later children of a Box draw over
     * earlier ones, so this order is what puts the text on top of the shade and the picture.
     */
    // Nearby-spot card: picture, a caption over the bottom edge, and a click handler.
    @Composable
    private fun NearItem(title: String, imageUrl: String, onClick: () -> Unit) {
        // ImageRequest.Builder needs a Context, read here from the current composition.
        val context: Context = LocalContext.current
        // Padding comes before clip, so the 10dp margin lies outside the rounded corners. A width
        // of 200dp with a 4:3 ratio gives a height of 150dp. Clickable comes after clip, so the
        // touch feedback stays inside the rounded shape.
        Box(
            modifier = Modifier.padding(10.dp)
                .clip(RoundedCornerShape(16.dp))
                .width(200.dp)
                .aspectRatio(4f / 3f)
                .clickable(onClick = onClick)
        ) {
            // Drawn first, the 4:3 placeholder shows beneath the picture until it has loaded, or
            // stays visible if loading fails.
            DefaultImage(type = DefaultImageType.W4H3)
            // Crop fills the whole 200x150dp box and cuts off the edges of pictures with another
            // ratio. Crossfade fades the picture in over the placeholder.
            AsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "$title 圖片",
                contentScale = ContentScale.Crop
            )
            // Shade behind the caption so it stays readable over the picture
            Canvas(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(100.dp),
                onDraw = {
                    drawRect(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f))))
                }
            )
            // The caption is aligned to the bottom with 15dp padding, so it sits on the 100dp
            // gradient. Limiting it to two lines with an ellipsis keeps long titles near that
            // band.
            Text(
                modifier = Modifier.padding(15.dp).fillMaxWidth().align(Alignment.BottomCenter),
                text = title, color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis, maxLines = 2
            )
        }
    }

    /*
     * Renders a near-store section inside the Hilt-injected ScenicAreaContent class. NearStore builds
     * a header row with a title and a Google Maps badge, then a row of three equal-width NearStoreItem
     * entries for food, shop and stay; nothing is drawn unless getLang() returns exactly "zh-tw".
     */
    // Near-store section, shown only for the zh-tw language setting.
    @Composable
    private fun NearStore() {
        // The comparison is exact and case-sensitive, so "zh-TW" or an empty value renders
        // nothing, and the composable emits no layout at all.
        if (getLang() == "zh-tw") {
            // The vertical padding of 15.dp gives the section its space above and below;
            // horizontal insets are added per row instead.
            Column(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The title gets its own 15.dp horizontal padding, which also separates it
                    // from the badge beside it.
                    Text(
                        text = androidx.compose.ui.res.stringResource(id = R.string.near_google_place),
                        modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                        color = Color(0xFF444444),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // Order matters: clip comes before background so the white fill takes the
                    // rounded shape; padding comes after, so the 10.dp/5.dp space lies inside the
                    // white badge. RoundedCornerShape(100) is a percentage, so the corners round
                    // fully into a pill.
                    Row(
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(100))
                            .background(Color.White)
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_google_map),
                            contentDescription = "google map 示意圖",
                            modifier = Modifier
                                .size(13.dp)
                        )
                        Text(
                            text = "Google Maps",
                            color = Color(0xFF444444),
                            fontSize = 12.sp,
                        )
                    }
                }
                // Spacer keeps the header and the item row 10.dp apart.
                Spacer(modifier = Modifier.height(10.dp))
                // spacedBy puts a 10.dp gap between items, and the weights then split the
                // remaining width into equal thirds.
                Row(
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // weight is a RowScope modifier, usable here only because these calls sit
                    // inside Row's content.
                    NearStoreItem(
                        modifier = Modifier.weight(1f),
                        icon = R.drawable.icon_find_food,
                        title = stringResource(id = R.string.food_title),
                        position = 1
                    )
                    // Positions are not in display order: food is 1, shop 3, stay 2, so position
                    // does not match the on-screen column.
                    NearStoreItem(
                        modifier = Modifier.weight(1f),
                        icon = R.drawable.icon_find_shop,
                        title = stringResource(id = R.string.shop_title),
                        position = 3
                    )
                    // Stay appears last on screen while carrying position 2.
                    NearStoreItem(
                        modifier = Modifier.weight(1f),
                        icon = R.drawable.icon_find_stay,
                        title = stringResource(id = R.string.stay_title),
                        position = 2
                    )
                }
            }
        }
    }

    /*
     * Draws a white, rounded, shadowed card holding an icon above a title, for use inside this Hilt
     * entry-point class. Tapping the card runs the callback built by NearStoreItemMapSearch from
     * the item's type and this class instance.
     */
    // One tappable nearby-store item: an icon above a title
    @Composable
    private fun NearStoreItem(
        modifier: Modifier = Modifier,
        icon:Int = 0,
        title: String = "",
        position:Int
    ) {
        // Modifier order matters: the shadow comes before the clip so it is not cut off, and the
        // background comes after the clip so its corners are rounded. The caller's modifier and
        // the click handler come after the 15.dp padding, so they apply only to the inner area.
        // NearStoreItemMapSearch is built during composition, and its result becomes the
        // onClick callback.
        Box(
            contentAlignment = Alignment.Center,
            modifier =
                Modifier
                    .padding(horizontal = 0.dp, vertical = 5.dp)
                    .shadow(
                        4.dp, // 偏移量，可以調整來改變陰影的大小
                        RoundedCornerShape(25),
                        ambientColor = Color.Black.copy(alpha = 0.5f), // 可以調整顏色和透明度
                        spotColor = Color.Black.copy(alpha = 0.25f)
                    ) // 添加陰影效果
                    .clip(RoundedCornerShape(25))
                    .background(color = Color.White)
                    .fillMaxWidth()
                    .padding(15.dp)
                    .then(modifier)
                    .clickable(onClick = NearStoreItemMapSearch(type = position, content = this)),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // icon defaults to 0, so callers need to pass a real drawable id.
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "Google Place 類型示意圖",
                    modifier = Modifier.size(30.dp)
                )
                // The integer RGB form gives an opaque dark grey.
                Text(text = title, color = Color(42, 42, 42), fontSize = 16.sp)
            }
        }
    }
}
