/*
 * Shows a district travel screen in Compose: onCreate reads the DistrictModel from the launching
 * intent, logs a tracking event with its name, then draws a transparent status bar and the main
 * view.
 */
package com.melvitix.fusing.module.tourist.district

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.melvitix.fusing.Global
import com.melvitix.fusing.R
import com.melvitix.fusing.util.openBrowser
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.LaunchedEffect
import android.content.Intent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.module.find.event.model.EventModel
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.ColorFilter
import com.melvitix.fusing.module.tourist.scenicArea.page.NearScenic
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import com.melvitix.fusing.module.tourist.scenicArea.page.NearShop
import com.melvitix.fusing.module.find.shop.model.ShopModel
import androidx.compose.material.LocalTextStyle

/**
 * Hilt handles this annotation and generates `Hilt_DistrictContent`, which this class must extend
 * for injection to work.
 */
@AndroidEntryPoint
class DistrictContent : Hilt_DistrictContent() {
    val vm: DistrictViewModel by viewModels()

    /**
     * Assigned in onCreate before any read; touching it earlier throws.
     */
    lateinit var model: DistrictModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, which is why the status bar is made
        // transparent below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The launcher must put a DistrictModel under "model"; a missing extra makes this cast
        // throw.
        model = intent.getSerializableExtra("model") as DistrictModel
        // Must follow the assignment above, since it reads model.name.
        sendTracker("區域旅遊", model.name)

        setContent {
            InitStatusBar(Color.Transparent)
            InitView()
        }
    }


    /*
     * Builds a Compose screen for one district: a scrolling page where a banner sits behind a rounded
     * content card, with a toggleable image list and a toolbar drawn on top. The banner's measured
     * height sets the card's top spacing. The scroll position drives the toolbar. Tapping the banner
     * flips a visibility flag that the image list also receives. All of this state lives in InitView
     * and is kept across recompositions with remember.
     */
    @Composable
    private fun InitView() {
        val scrollState = rememberScrollState()
        val density = LocalDensity.current
        // Starts at 0.dp and gets its real value only after the banner's first layout pass, which
        // then recomposes the spacer that reads it.
        val bannerHeight = remember { mutableStateOf(0.dp) }
        val bannerOffset = remember { mutableStateOf(0f) }
        // True only while the page is scrolled exactly to the top; with derivedStateOf, readers
        // recompose only when this boolean flips, not on every scrolled pixel.
        val hideToolbarBgState = remember { derivedStateOf { scrollState.value == 0 } }
        val imagesVisible = remember { mutableStateOf(false) }
        val imageIndex = remember { mutableStateOf(0) }
        // Children of this Box are drawn in order, so the toolbar composed last stays above the
        // scrolling content.
        Box {
            // 内容区
            Box(modifier = Modifier
                .verticalScroll(scrollState)
                .navigationBarsPadding()) {
                // banner
                InitBanner(Modifier
                    .onGloballyPositioned { layoutCoordinates ->
                        bannerOffset.value =
                            with(density) { layoutCoordinates.positionInParent().y.toDp().value }
                        // Converts the pixel height to dp; the spacer uses this minus 16.dp, so a
                        // 200.dp banner gives a 184.dp gap and the card's rounded top overlaps the
                        // banner by 16.dp.
                        bannerHeight.value = density.run { layoutCoordinates.size.height.toDp() }
                    }
                    .clickable(onClick = {
                        // 打开图片列表
                        imagesVisible.value = !imagesVisible.value
                    }))

                // 概述、导览、推荐
                Column {
                    // 上一组容器与banner的距离
                    Spacer(Modifier
                        .height(bannerHeight.value - 16.dp))

                    // 概述、导览、推荐
                    Column(modifier = Modifier
                        .clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                        .background(Color(247, 247, 247))
                        .padding(horizontal = 0.dp,
                            vertical = 15.dp)) {

                        // Sections appear top to bottom in this call order.
                        SubTitle()
                        TourGuide()
                        Description()
                        Remind()
                        RelatedLink()
                        Recommends()
                        Event()
                        TopScenic()
                        TopShop()
                        Near()
                    }
                }

                // 图片列表
                model.images?.let { images ->
                    AnimatedVisibility(visible = imagesVisible.value) {
                        // Receives the same remembered state objects, so the image index survives
                        // hiding and reshowing the list.
                        DistrictImageBrowserContent(images, imagesVisible, imageIndex)
                    }
                }
            }

            // 顶部工具条
            InitToolBar(hideToolbarBg = { hideToolbarBgState.value })
        }
    }

    /*
     * Builds the Compose pieces of a fragment that shows one district from a DistrictModel: a toolbar
     * whose background switches between transparent and an elevated white bar, and a 3:4 banner that
     * layers a placeholder, a page-swiping image pager, a dark gradient and the district name. The
     * toolbar keeps its surface and the status bar in the same state by reading one condition. The
     * banner reads model during composition.
     */
    @Composable
    private fun InitToolBar(hideToolbarBg: () -> Boolean) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .let {
                    // When the background is hidden the modifier is left as is, with no shadow or
                    // rounded clip.
                    if (hideToolbarBg()) {
                        it
                    } else {
                        // When shown, the bar gets a 5dp shadow and 16dp rounded bottom corners.
                        it.shadow(elevation = 5.dp)
                            .clip(
                                RoundedCornerShape(
                                    bottomEnd = 16.dp, bottomStart = 16.dp
                                )
                            )
                    }
                },
            color = if (hideToolbarBg()) {
                Color.Transparent
            } else {
                Color.White
            }
        ) {
            ToolBar(hideToolbarBg, this@DistrictContent)()
        }

        // The status bar colour matches the surface colour chosen above.
        if (hideToolbarBg()) {
            InitStatusBar(Color.Transparent)
        } else {
            InitStatusBar(Color.White)
        }
    }

    @Composable
    private fun InitBanner(modifier: Modifier) {
        // The context is taken once here and passed to BannerPage for every page.
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.75f)
                .then(modifier),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, the placeholder sits beneath the pager and is the only image when
            // model.images is null.
            DefaultImage(type = DefaultImageType.W3H4)
            model.images?.let {
                val bannerState = rememberPagerState(
                    pageCount = BannerSize(it),
                )
                // All banner pages are kept composed beyond the visible one
                HorizontalPager(
                    state = bannerState,
                    modifier = Modifier.fillMaxSize(),
                    beyondViewportPageCount = it.size
                ) { page ->
                    BannerPage(context, it)(this, page)
                }
            }

            // Composed after the pager, this overlay is drawn on top of the images at the banner's
            // bottom edge.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The gradient runs from fully transparent at the top to opaque black at the
                // bottom of the 120dp strip, darkening the area behind the white name.
                val mGradientBrush = Brush.verticalGradient(
                    listOf(
                        Color(0x00000000),
                        Color(0xFF000000),
                    )
                )

                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    onDraw = {
                        drawRect(brush = mGradientBrush)
                    }
                )

                // The 45dp bottom padding lifts the name above the banner's lower edge while
                // keeping it inside the dark gradient.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 45.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = model.name,
                        color = Color.White,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }

    /*
     * Renders a district screen with Jetpack Compose: a pull-to-refresh, scrolling column that holds a
     * grid, plus composables that show the model's title, a list of guide entries with icons, and an
     * HTML description in a WebView. All of them read the shared lateinit model, so it must be
     * assigned before any of them is composed. Image paths in the description are rewritten against
     * the global domain, and links tapped inside the web view open in an external browser instead of
     * loading in place.
     */

    private val doNothing = {}

    private var rpcNumber = 0
    private var lastUpdateTime = 0L
    private var isDataInit = false

    @Composable
    private fun DistrictView() {

        // The indicator is shown as refreshing whenever rpcNumber is nonzero at composition, for
        // example 2 shows it and 0 hides it.
        SwipeRefresh(
            state = rememberSwipeRefreshState(rpcNumber != 0),
            onRefresh = {
            }
        ) {

            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
            ) {

            }
        }
    }

    @Composable
    private fun SubTitle() {
        Text(
            text = model.title,
            modifier = Modifier
                .padding(all = 15.dp)
                .fillMaxWidth(),
            color = Color(68, 68, 68),
            fontSize = 17.sp,
            textAlign = TextAlign.Center
        )
    }

    @Composable
    private fun TourGuide() {
        // A null raid drops the whole guide section, while an empty list still draws the heading
        // with no rows under it.
        if (model.raid == null) return

        Column(
            modifier = Modifier.padding(15.dp)
        ) {
            Text(
                text = stringResource(R.string.profile_guide),
                color = Color(68, 68, 68),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The early return above guarantees raid is non-null here, provided it is not changed
            // during this composition.
            model.raid!!.forEach {
                Row(modifier = Modifier.padding(vertical = 3.dp)) {
                    Image(
                        painter = painterResource(R.drawable.icon_tour_guide),
                        contentDescription = "旅遊攻略圖示",
                        modifier = Modifier
                            .padding(3.dp)
                            .size(17.dp)
                    )
                    Text(
                        text = it,
                        color = Color(51, 51, 51),
                        fontSize = 17.sp
                    )
                }
            }
        }
    }

    @Composable
    private fun Description() {

        // Both null and an empty string skip the section, so no empty WebView is laid out.
        if (model.description.isNullOrEmpty()) return

        Column(modifier = Modifier.padding(15.dp)) {
            // Relative image paths in the HTML are resolved against the app's domain
            val url = model.description!!.replace(
                "src=\"/Image",
                "src=\"${Global.Variable.domain}/Image"
            )
            // The state holds the rewritten HTML as data to load, not a URL, despite the
            // variable's name.
            val state = rememberWebViewStateWithHTMLData(url)
            // Remembered so the same client instance is kept across recompositions rather than a
            // new one being handed to the WebView on each redraw.
            val webClient = remember {
                object : AccompanistWebViewClient() {
                    @SuppressLint("WebViewClientOnReceivedSslError")
                    override fun onReceivedSslError(
                        view: WebView,
                        handler: SslErrorHandler,
                        error: SslError
                    ) {
                        // Any certificate error cancels the load instead of proceeding, so content
                        // from such a page is not shown.
                        handler.cancel()
                    }

                    /**
                     * Returning true stops the WebView from navigating itself, so tapping a link
                     * opens it externally while the description stays on screen.
                     */
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        url: String
                    ): Boolean {
                        openBrowser(this@DistrictContent, url)
                        return true
                    }

                    override fun onPageStarted(
                        view: WebView,
                        url: String?,
                        favicon: Bitmap?
                    ) {
                        super.onPageStarted(view, url, favicon)
                        // 0 is a fully transparent ARGB color, letting the screen's background
                        // show behind the HTML.
                        view?.setBackgroundColor(0)
                    }
                }
            }

            WebView(
                state = state,
                client = webClient
            )
        }
    }


    /*
     * Renders two Compose sections of a tourist district page from a DistrictModel: a reminder list
     * and a list of related links. Remind turns the model's remind text into one row per line, each
     * with an attention icon, a thin gray divider and the line's text, under a bold heading.
     * RelatedLink hands each entry of the model's links to RelatedLinkItem. Both read the same model
     * property, which must be assigned before either composable runs.
     */
    @Composable
    private fun Remind() {
        // An empty remind string emits nothing at all, not even the heading.
        if (model.remind.isNotEmpty()) {
            Column(modifier = Modifier.padding(15.dp)) {
                Text(
                    text = stringResource(R.string.district_tour_remind),
                    color = Color(0xff444444),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(10.dp))
                // One row per non-empty line of the reminder text
                model.remind.split("\r\n")
                    .filter { it.isNotEmpty() }
                    .forEach {
                        // For example, "A\r\n\r\nB" splits into "A", "" and "B"; the empty piece
                        // is dropped, giving two rows. A lone "\n" does not split, so it stays
                        // inside one row's text.
                        Row(
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 3.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The description joins getTitle() with a fixed suffix, so every row's
                            // icon carries the same description.
                            Image(
                                painter = painterResource(id = R.drawable.icon_attention),
                                contentDescription = "${getTitle()} 示意圖",
                                modifier = Modifier
                                    .padding(3.dp)
                                    .size(20.dp)
                            )
                            // Background comes after padding, so only the inner 1dp by 15dp area
                            // is painted gray, drawing a vertical bar with 5dp of space on each
                            // side.
                            Spacer(
                                modifier = Modifier
                                    .padding(5.dp)
                                    .width(1.dp)
                                    .height(15.dp)
                                    .background(Color(0xffd7d7d7))
                            )
                            Text(text = it, color = Color(0xff333333), fontSize = 17.sp)
                        }
                    }
            }
        }
    }

    @Composable
    private fun RelatedLink() {
        // A null links value skips the section; an empty list still emits an empty padded Column.
        model.links?.also {
            Column(modifier = Modifier.padding(15.dp)) {
                it.forEach {
                    RelatedLinkItem(
                        title = it.title,
                        url = it.url
                    )
                }
            }
        }
    }


    /*
     * Draws one tappable related-link card inside a Hilt entry-point class: a white, rounded, shadowed
     * box holding a link icon, a thin grey divider and the title. Tapping the card passes the
     * composition's context and the given url to DistrictRelatedLinkClick.
     */
    /**
     * 顯示單個相關連結項目
     * @param title 連結標題
     * @param url 連結網址
     */
    @Composable
    private fun RelatedLinkItem(title: String = "標題", url: String) {
        // Read here because LocalContext.current is only readable during composition, and the
        // clickable lambda is not composable.
        val context = LocalContext.current

        // Modifier order matters here. The shadow is drawn outside the inner 4dp padding, with
        // clip = false. The clip, white background and click area then share one rounded shape.
        // RoundedCornerShape(25) is a percent of the shorter side, so a 50dp-tall card gets 12.5dp
        // corners.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25), // 添加圆角
                    clip = false,
                    ambientColor = Color(0x80000000), // 環境陰影顏色
                    spotColor = Color(0x40000000) // 點光源陰影顏色
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable { DistrictRelatedLinkClick(context, url)() }
        ) {
            // The divider's 5dp padding on each side plus its 1dp width leaves 11dp between the
            // 20dp icon and the title.
            Row(
                modifier = Modifier.padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 連結圖標
                Image(
                    painter = painterResource(id = R.drawable.icon_link),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )

                // 分隔線
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                // 連結文字
                Text(title)
            }
        }
    }

    /*
     * Builds the district page's Compose sections from a DistrictModel: a two-column grid of
     * recommendation tiles for each non-empty category, and an event list filled by a view-model
     * request. Recommends reads only the model, while Event both renders vm.events and starts the
     * fetch that fills them, so model must be assigned before either composes.
     */

    @Composable
    private fun Recommends() {
        // Read during composition because the first three tile builders take a Context, while
        // DistrictRecommendTourItem does not.
        val context = LocalContext.current

        // Counts the non-empty categories, which sets the grid height; with none, the whole
        // section, header included, is skipped.
        var size = 0
        if (!model.play.isNullOrEmpty()) size++
        if (!model.gourmet.isNullOrEmpty()) size++
        if (!model.souvenir.isNullOrEmpty()) size++
        if (!model.tourIds.isNullOrEmpty()) size++

        if (size == 0) return
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(R.string.district_tour_recommend),
                color = Color(0x44, 0x44, 0x44),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            // Incrementing size before the integer halving rounds the row count up: three
            // categories give 4/2*3 = 6, a 10:6 grid, while one or two give 10:3.
            Spacer(modifier = Modifier.height(10.dp))

            // Two columns: the aspect ratio follows the number of grid rows
            size++
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.aspectRatio(10f / (size / 2 * 3)),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // These checks must stay in the same order and match the counting above, or the
                // grid's ratio and its tile count drift apart.
                if (!model.play.isNullOrEmpty()) {
                    item {
                        Column { DistrictRecommendThemeItem(this@DistrictContent, this, context) }
                    }
                }

                if (!model.gourmet.isNullOrEmpty()) {
                    item {
                        Column { DistrictRecommendFoodItem(this@DistrictContent, this, context) }
                    }
                }

                if (!model.souvenir.isNullOrEmpty()) {
                    item {
                        Column { DistrictRecommendGiftItem(this@DistrictContent, this, context) }
                    }
                }

                if (!model.tourIds.isNullOrEmpty()) {
                    item {
                        Column { DistrictRecommendTourItem(this@DistrictContent, this) }
                    }
                }
            }
        }
    }

    @Composable
    private fun Event() {
        // When no events exist, the section renders nothing, but the fetch below still runs.
        if (vm.events.isNotEmpty()) {
            Column(
                modifier = Modifier.padding(15.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = stringResource(R.string.district_tour_recommend),
                    color = Color(0x44, 0x44, 0x44),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(10.dp))

                for (event in vm.events) {
                    EventItem(event)
                }
            }
        }

        // The Unit key starts the request once when Event enters composition, passing the first
        // element of zipcode, or null when zipcode is null or empty.
        LaunchedEffect(key1 = Unit, block = {
            vm.getEvent(lang, model.zipcode?.firstOrNull())
        })
    }


    /*
     * Renders a tappable card for one event inside a class marked @AndroidEntryPoint that extends
     * Hilt_DistrictContent. The card shows a square cover image on the left, with the event's date
     * range and title stacked on the right. Tapping the card opens EventContent and passes
     * along the event. The composable reads only the EventModel it is given, and the only
     * state it holds is the Context taken from composition.
     */

    // Card for one event: cover image on the left, date range and title on the right.
    @Composable
    private fun EventItem(model: EventModel) {
        // The Context is read once during composition and then shared by the click handler, which
        // starts the detail screen, and by the image request builder.
        val context = LocalContext.current
        // Modifier order matters here. The shadow sits outside the 4dp padding, and the clip comes
        // before the background so the white fill gets rounded corners. Clickable comes last, so
        // its touch area and ripple stay inside the clipped shape.
        Box(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(20),
                    ambientColor = Color(0x29000000),
                    spotColor = Color(0x29000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(onClick = EventItemOpen(context, model)),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A fixed 100dp square where later children draw over earlier ones.
                // ContentScale.Crop fills the whole square and trims the edges of covers that are
                // not square.
                Box(modifier = Modifier.size(100.dp), contentAlignment = Alignment.TopStart) {
                    // Placeholder drawn underneath until the cover image is loaded
                    DefaultImage(type = DefaultImageType.SQUARE)
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(model.imagesCover)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Banner",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }

                // The 15dp padding on every side keeps the text away from the image and the card
                // edges.
                Column(
                    modifier = Modifier.padding(15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both dates are joined with a tilde and no spaces, each in its own string
                    // form.
                    val du = "${model.dateBegin}~${model.dateEnd}"
                    Text(
                        text = du,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                        color = Color(0xFFF33699),
                        fontSize = 10.sp
                    )

                    val title = model.title
                    // Capping the title at two lines with an ellipsis keeps long titles from
                    // making the text column much taller than the 100dp image.
                    Text(
                        text = title,
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
        }
    }

    /*
     * Draws a tappable recommendation card in Compose: a white rounded box with a soft shadow, holding
     * a 30dp icon above a title. The class gets Hilt injection through its entry-point annotation and
     * reads a lang value that sets how many lines the title may take.
     */

    @Composable
    fun RecommendItem(
        modifier: Modifier = Modifier,
        @DrawableRes iconResId: Int = 0,
        title: String = "",
        onClick: () -> Unit = {}
    ) {
        // Order matters here: the shadow is drawn before clipping so it falls outside the rounded
        // edge, clip comes before background so the white fill follows the 25 percent corners, and
        // the caller's modifier and click handler come after the 15dp padding, so they act only on
        // the inner area.
        Box(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000),
                )
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .padding(15.dp)
                .then(modifier)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(id = iconResId),
                    contentDescription = "主題玩法示意圖",
                    modifier = Modifier.size(30.dp),
                )
                // The title stops at one line when lang equals "zh-tw" and at two lines for any
                // other value.
                Text(text = title,
                    color = Color(42, 42, 42),
                    fontSize = 16.sp,
                    maxLines = if(lang == "zh-tw") 1 else 2
                )
            }
        }
    }

    /*
     * Builds a Jetpack Compose section for a district page inside a Hilt-injected Android component: a
     * titled header with a "more" link, then a horizontally scrolling row of scenic-spot cards. The
     * scenic list is fetched once per composition of the section from vm using the language from
     * getLang() and the district's first zipcode. The same list is both rendered and handed to
     * NearScenic when the link is tapped. `model` must be assigned before the section composes.
     */
    // Recommended scenic header with a "more" link to the full list, followed by a horizontal scenic list.
    @Composable
    private fun TopScenic() {
        // Only vertical padding here, so the LazyRow below can scroll to the screen edges.
        // Horizontal insets come from the header text and the row's contentPadding.
        Column(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Fetched inside the composable body, so it runs again on every recomposition of this
            // scope. A null or empty zipcode passes null; otherwise its first element is used.
            val scenic = vm.getScenic(getLang(), model.zipcode?.firstOrNull())
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) makes the title take all leftover width, which pushes the "more" link
                // to the end of the row.
                Text(
                    text = stringResource(id = R.string.recommend_scenic),
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 0.dp)
                        .weight(1f),
                    color = Color(68, 68, 68),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable {
                        // The click lambda captures the same `scenic` list the row displays, so
                        // the opened screen shows the same items. Copying it into an ArrayList
                        // lets the Intent extra use the Serializable overload of putExtra.
                        startActivity(
                            Intent(this@DistrictContent, NearScenic::class.java)
                                .putExtra("list", ArrayList(scenic))
                        )
                    }
                ) {
                    Text(
                        text = stringResource(id = R.string.want_more),
                        color = Color(124, 124, 124),
                        fontSize = 13.sp
                    )
                    // The tint recolours the arrow icon regardless of the drawable's own colours.
                    Image(
                        painter = painterResource(id = R.drawable.icon_next),
                        contentDescription = "看更示意圖",
                        modifier = Modifier
                            .padding(horizontal = 5.dp, vertical = 0.dp)
                            .size(10.dp),
                        colorFilter = ColorFilter.tint(Color(243, 54, 153))
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The 15dp horizontal contentPadding matches the title's padding, so the first card
            // lines up with the header text. The cards themselves still scroll under the edges.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 15.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                content = DistrictContentTopScenicRow(scenic, this@DistrictContent)
            )
        }
    }

    /*
     * Draws a tappable scenic-spot card in Jetpack Compose. A rounded box stacks four layers: a
     * placeholder image, a cover photo loaded with Coil from the URL `vm` builds for the model's
     * `dataId`, a 100dp gradient canvas at the bottom and the centered white name. Tap handling and
     * the gradient drawing come from `DistrictContentTopScenicItemClick` and `DistrictContentTopScenicItemCanvas`.
     */

    /**
     * 必去景點
     */
    @Composable
    fun TopScenicItem(model: ScenicModel) {
        // This is read once inside the composable and reused for both the image request builder
        // and the click handler, because `LocalContext.current` can only be read during
        // composition.
        val context = LocalContext.current
        // The box draws its children in the order they are declared, so the placeholder stays
        // visible until the cover image loads over it. The clip comes first so the rounded corners
        // also cut the photo and the click ripple. The height follows from the width: 213 /
        // 1.33125 = 160dp. The name uses 17sp for the languages en, ja, ko and zh-tw, and 16sp for
        // every other language.
        Box(
            Modifier
                .clip(RoundedCornerShape(16.dp))
                .width(213.dp)
                .aspectRatio(1.33125f)
                .clickable(
                    onClick = DistrictContentTopScenicItemClick(context, model)
                ),
            Alignment.TopStart
        ) {
            //預設圖片
            DefaultImage(type = DefaultImageType.W4H3)
            //封面照片
            AsyncImage(
                ImageRequest.Builder(context)
                    .data(vm.getCoverImageUrl(lang, model.dataId, "Scenic"))
                    .crossfade(true)
                    .build(),
                contentDescription = "活動照片",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            //底部 gradient 分隔線
            Canvas(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(100.dp),
                onDraw = DistrictContentTopScenicItemCanvas
            )

            //景點名稱
            Text(
                text = model.name,
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = Color.White,
                textAlign = TextAlign.Center,
                fontSize = when (lang) {
                    "en", "ja", "ko", "zh-tw" -> 17.sp //大一點
                    else -> 16.sp
                },
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                softWrap = false
            )
        }
    }

    /*
     * Shows a district page whose listed part renders a horizontal strip of shop cards for the
     * district. TopShop runs only when the language is zh-tw, asks the view model for shops matching
     * that language and the district's first zip code, and draws nothing when the list is empty.
     * Otherwise it draws a header row whose right-hand link opens NearShop with the whole list,
     * followed by a LazyRow with one TopShopItem card per shop.
     */

    @Composable
    private fun TopShop() {
        // The shop list is only shown for the zh-tw language
        if (lang != "zh-tw") return
        // The key is the first element of zipcode, or null when zipcode is null or empty; the view
        // model's lookup decides what a null key returns.
        val shop = vm.getShop(lang, model.zipcode?.firstOrNull())
        // An empty result hides the whole section, header included, rather than showing a title
        // with no cards.
        if (shop.isEmpty()) return
        Column(
            modifier = Modifier.padding(vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weight of 1 lets the title take all the spare width, which pushes the
                // want-more link to the right end of the row.
                Text(
                    text = stringResource(id = R.string.scenic_area_shop),
                    color = Color(68, 68, 68),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .weight(1f),
                )
                // Only the text and the arrow are clickable, not the whole header, because the
                // clickable modifier sits on this inner row.
                Row(
                    modifier = Modifier.clickable {
                        startActivity(Intent(this@DistrictContent, NearShop::class.java).apply {
                            // A new ArrayList copy of the same list shown in the strip is put
                            // under the key list, so the next page receives exactly these shops.
                            putExtra("list", ArrayList(shop))
                        })
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.want_more),
                        color = Color(124, 124, 124),
                        fontSize = 13.sp,
                    )
                    Image(
                        painter = painterResource(id = R.drawable.icon_next),
                        contentDescription = "看更示意圖",
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .size(10.dp),
                        colorFilter = ColorFilter.tint(color = Color(243, 54, 153))
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    horizontal = 15.dp,
                    vertical = 0.dp,
                ),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                content = DistrictContentTopShopRow(shop, this@DistrictContent)
            )
        }
    }

    /*
     * Renders a rounded, tappable card for one shop in a horizontal "top shops" row, inside a
     * Hilt-injected component. The card's Box stacks four layers: a placeholder image, the shop's
     * cover image loaded asynchronously, a dark gradient along the bottom and the shop name in white.
     * The cover URL and the name's font size both depend on the `lang` member, and the image URL also
     * comes from `vm`. A tap passes the context and model to `DistrictContentTopShopItemClick`.
     */


    // Card for a top shop: cover image, bottom gradient and the shop name
    @Composable
    fun TopShopItem(model: ShopModel) {
        // Read during composition because the click lambda is not composable and cannot read
        // `LocalContext` itself.
        val context = LocalContext.current
        // Clipping before `clickable` keeps the ripple inside the rounded corners; width 213dp
        // with ratio 213/160 gives a height of 160dp.
        Box(
            Modifier
                .clip(RoundedCornerShape(16.dp))
                .width(213.dp)
                .aspectRatio(213 / 160f)
                .clickable { DistrictContentTopShopItemClick(context, model)() }
        ) {
            // Drawn first so it shows through until the cover image has loaded, or if the load
            // fails.
            DefaultImage(type = DefaultImageType.W4H3)
            // The URL is built from the language, the shop's `dataId` and the fixed type string
            // "Shop".
            val url = vm.getCoverImageUrl(lang, model.dataId, "Shop")
            // Crossfade fades the loaded image in over the placeholder instead of swapping it
            // abruptly.
            val imageRequest = ImageRequest.Builder(context)
                .data(url)
                .crossfade(true)
                .build()
            AsyncImage(
                model = imageRequest,
                contentDescription = "活動照片",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )

            // 漸層 Canvas，寬度100%，高度100dp
            Canvas(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(100.dp),
                onDraw = {
                    drawRect(
                        brush = Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.1f to Color(0x80000000),
                            1f to Color(0x99000000),
                        )
                    )
                }
            )
            // 文字
            val fontSize = when (lang) {
                "zh-tw", "en", "ko", "ja" -> 17.sp
                else -> 16.sp
            }
            // Declared last so it draws above the gradient; long names wrap to two lines, then end
            // in an ellipsis.
            Text(
                text = model.name,
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = Color.White,
                fontSize = fontSize,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

    }


    /*
     * Draws a nearby-places section in Jetpack Compose. A heading row shows a localized title next to
     * a white, pill-shaped Google Maps badge. Below it, a row holds three equally wide NearItem
     * entries built from the food, shop and stay icons and titles. Each entry also gets an integer
     * type. Everything sits in one Column, top to bottom, with a 10 dp gap between the heading and the
     * entries.
     */
    //   private fun NearItem(modifier: Modifier, icon: Int, title: String, type: Int)
    // Members used here but declared elsewhere in the class:
    // the "near" section, with its title row, Google Maps label and three category items.
    // This excerpt shows part of the DistrictContent class: the composable that draws

    @Composable
    private fun Near(
    ) {
        // The string is read once before the layout, so the title Text below only references it.
        val googleMapText = stringResource(id = R.string.near_google_place)

        // The Column pads only vertically, so each child sets its own 15 dp horizontal inset to
        // line up with the others.
        Column(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            //標題及 Google Maps 標示
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The 15 dp on both sides aligns the title with the item row's inset and leaves a
                // 15 dp gap before the badge.
                Text(
                    text = googleMapText,
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 0.dp),
                    color = Color(0x44, 0x44, 0x44),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )

                // Modifier order matters here: clip comes before background so the white fill
                // takes the rounded shape, and padding comes last so the space falls inside the
                // white area.
                Row(
                    modifier = Modifier
                        .clip(
                            shape = RoundedCornerShape(100),
                        )
                        .background(
                            color = Color.White
                        )
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // At 13 dp the icon roughly matches the 12 sp label beside it.
                    Image(
                        modifier = Modifier.size(13.dp),
                        painter = painterResource(id = R.drawable.icon_google_map),
                        contentDescription = "google map 示意圖"
                    )
                    // This label is a fixed literal, unlike the title, which comes from resources.
                    Text(
                        text = "Google Maps",
                        color = Color(0x44, 0x44, 0x44),
                        fontSize = 12.sp
                    )
                }

            }

            Spacer(modifier = Modifier.height(10.dp))

            // spacedBy plus weight splits the space evenly: with 330 dp inside the padding, two 10
            // dp gaps leave 310 dp, about 103 dp per item.
            Row(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The type values run 1, 3, 2 in display order, so reordering these calls must
                // keep each item's own type with it.
                NearItem(
                    modifier = Modifier.weight(1f),
                    icon = R.drawable.icon_find_food,
                    title = stringResource(id = R.string.food_title),
                    type = 1
                )
                NearItem(
                    modifier = Modifier.weight(1f),
                    icon = R.drawable.icon_find_shop,
                    title = stringResource(id = R.string.shop_title),
                    type = 3
                )
                NearItem(
                    modifier = Modifier.weight(1f),
                    icon = R.drawable.icon_find_stay,
                    title = stringResource(id = R.string.stay_title),
                    type = 2
                )
            }

        }
    }


    /*
     * Draws one tappable card for a nearby-place type and shrinks its title until it fits on one line.
     * The caller's modifier is applied after the inner padding and before the click handler. A tap
     * passes the card's type and the enclosing class instance to DistrictNearItemClick.
     */

    /**
     * Rounded card for one nearby-place type: icon above a single-line title.
     * Clicking it reports the given [type].
     */
    @Composable
    private fun NearItem(
        modifier: Modifier = Modifier,
        icon: Int = 0,
        title: String = "",
        type: Int) {

        val textStyle = LocalTextStyle.current

        // The outer 5dp padding comes before the shadow, so it spaces cards apart without being
        // painted white. Shadow and clip share the same 25% rounded shape, so the white background
        // and the shadow follow the same corners. The 15dp padding then insets the content inside
        // the white area.
        val nearBoxModifier = Modifier
            .padding(horizontal = 0.dp, vertical = 5.dp)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(25),
                ambientColor = Color(0x80000000),
                spotColor = Color(0x40000000))
            .clip(RoundedCornerShape(25))
            .background(color = Color.White)
            .fillMaxWidth()
            .padding(15.dp)
            .then(modifier)
            .clickable { DistrictNearItemClick(type, this@DistrictContent)() }

        // The Box centres the column inside the card's full width.
        Box(modifier = nearBoxModifier, contentAlignment = Alignment.Center) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    modifier = Modifier.size(30.dp),
                    painter = painterResource(icon),
                    contentDescription = "Google Place \u985e\u578b\u793a\u610f\u5716"
                )
                // Scale factor applied to the 16sp title size; reduced while the title overflows
                val textSize = remember { mutableStateOf(1.0f) }
                // Each layout pass that reports visual overflow multiplies the scale by 0.95,
                // which triggers another layout with the smaller size. For example, 16sp becomes
                // 15.2sp and then 14.44sp, stopping at the first size where the single line fits.
                Text(text = title,
                    color = Color(0xFF2a2a2a),
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                    style = LocalTextStyle.current.copy(fontSize = 16.sp * textSize.value),
                    onTextLayout = { result ->
                        if(!result.hasVisualOverflow)
                            return@Text
                        textSize.value = textSize.value * 0.95f
                    }
                )
            }

        }
    }
}
