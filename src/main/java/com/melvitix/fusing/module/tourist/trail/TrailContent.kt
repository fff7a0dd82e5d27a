/*
 * Shows the detail page for one trail, whose TrailModel arrives as an intent extra and is reported
 * to the tracker when the activity is created. The Compose content is a toolbar above a vertically
 * scrolling column of sections, starting with the title and gallery. The title's measured bottom
 * edge decides when the toolbar shows its own title. A gallery tap stores the chosen image index
 * and opens an image browser over the trail's image URLs, which closes by clearing the same flag.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.model.PanoModel
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.guide.bus.NearBusStop
import com.melvitix.fusing.module.guide.parking.Parking
import com.melvitix.fusing.module.other.webView.WebContent
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.trail.model.TrailModel
import com.melvitix.fusing.module.tourist.trail.viewModel.TrailViewModel
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import com.melvitix.fusing.util.compose.ImageBrowser
import com.melvitix.fusing.util.openBrowser
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class TrailContent : Hilt_TrailContent() {
    val vm: TrailViewModel by viewModels()
    lateinit var model: TrailModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent must carry a TrailModel under "model", or this non-null cast
        // throws; it runs before setContent because the composables read model.
        model = intent.getSerializableExtra("model") as TrailModel
        sendTracker("登山步道", model.name)
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        val scrollState = rememberScrollState()
        val density = LocalDensity.current
        var titleHeight by remember { mutableStateOf(0.dp) }
        // Stored in pixels so it compares directly with scrollState.value, which is also in
        // pixels.
        var titleOffset by remember { mutableStateOf(0f) }
        var showImageBrowser by remember { mutableStateOf(false) }
        var currentImageIndex by remember { mutableStateOf(0) }
        // The toolbar title shows once the content has scrolled past the title block
        val showTitle by remember {
            // derivedStateOf reads both scrollState and titleOffset, so readers recompose only
            // when the result flips, not on every scrolled pixel.
            derivedStateOf { scrollState.value > titleOffset }
        }

        Column {
            InitToolBar { showTitle }
            Column(
                modifier = Modifier
                    .onGloballyPositioned { }
                    .verticalScroll(scrollState)
            ) {
                Title(
                    modifier = Modifier
                        .onGloballyPositioned { coordinates ->
                            titleHeight = with(density) { coordinates.size.height.toDp() }
                            // Bottom edge of the title inside the scroll content: a title at y 0
                            // that is 180 px tall gives 180, so the toolbar title appears after
                            // scrolling past 180 px.
                            titleOffset = coordinates.positionInParent().y + coordinates.size.height
                        }
                )
                Gallery { visible, index ->
                    showImageBrowser = visible
                    // Keeping the tapped index lets the browser open on that image.
                    currentImageIndex = index
                }
                LinkArea()
                RouteDescription()
                TourGuide()
                Description()
                RelatedInfo()
                Pano()
                Video360()
                Near()
                Scenic()
                Shop()
            }
        }

        // 顯示底下ImageBrowser
        AnimatedVisibility(visible = showImageBrowser) {
            ImageBrowser(
                ImageSourceType.URL,
                vm.getImageUrls(lang, model.id),
                currentImageIndex,
                { showImageBrowser = false }
            ).Show()
        }
    }

    /*
     * Builds the toolbar for a trail screen in an activity that Hilt injects and that is backed by a
     * TrailModel. It shows a round back button pinned left and, on request, the model's name centred
     * across the bar.
     */
    /**
     * Toolbar with a round back button; the trail name is shown centred
     * when [showTitle] returns true.
     */
    @Composable
    private fun InitToolBar(showTitle: () -> Boolean) {
        Box(modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()) {
            // Modifier order matters here: clip comes before background, so the fill is circular,
            // and the 7.dp padding after it insets the icon, so a 40.dp circle holds a 26.dp icon.
            Box(modifier = Modifier
                .padding(start = 10.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color(0x4DFFFFFF))
                .padding(7.dp)
                .align(Alignment.CenterStart)
                .clickable {
                    // Going through the dispatcher lets any registered back callbacks run first;
                    // with none, the activity's default back handling applies.
                    onBackPressedDispatcher.onBackPressed()
                }) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.fillMaxSize()
                )
            }
            // The lambda is called during composition, so the title appears or disappears whenever
            // the toolbar recomposes with a different answer.
            if (showTitle()) {
                // The 40.dp side padding keeps long names away from the bar's edges, and an
                // ellipsis cuts off any overflow.
                Text(
                    text = model.name,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 40.dp, vertical = 0.dp),
                    color = Color(0x33, 0x33, 0x33),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }

    /*
     * Draws the header of a trail screen with Jetpack Compose, inside a class that Hilt injects into.
     * Title reads the trail's name, level id and id from model. It asks vm for the level in the
     * current lang and for the trail's zip codes. It then shows the name above a row with a coloured
     * level tag on the left and a location icon with town names on the right. Both lookups run again
     * on every recomposition, because they are called directly in the composable body.
     */
    // Trail name, followed by a row with the level tag and the names of the trail's towns.
    @Composable
    private fun Title(modifier: Modifier) {
        // The caller's modifier comes first, so any padding or size it carries wraps the 15 dp
        // side inset added here.
        Column(
            modifier= modifier.padding(horizontal = 15.dp, vertical = 0.dp),
            verticalArrangement=Arrangement.Top,
            horizontalAlignment=Alignment.Start
        ) {

            Text(
                text = model.name,
                color = Color(0x2A, 0x2A, 0x2A),
                fontSize = 22.sp
           )
            // A null level from vm becomes an empty name, which hides the tag and puts a spacer in
            // its place.
            val level = vm.getLevel(model.level, lang)
            val levelName = level?.name?:""
            val towns = vm.getTowns(model.id)
            Row(modifier= Modifier.padding(horizontal = 0.dp, vertical = 10.dp),verticalAlignment=Alignment.CenterVertically,horizontalArrangement= Arrangement.Start) {
                // Both branches take weight 1f, so the towns group always ends up at the right end
                // of the row, whether or not a tag is shown.
                if(levelName.isNotEmpty()) {
                    // Tag colour per level id
                    val backgroundColor = when (model.level) {
                        885 -> { Color(0x29, 0xA7, 0xC4) }
                        886 -> { Color(0x67, 0xB5, 0x33) }
                        887 -> { Color(0xF5, 0x7C, 0x2A) }
                        else -> { Color(0xF3, 0x36, 0x99) }
                    }
                    // The Box takes the spare width, while the pill Text inside keeps its own size
                    // and sits at the start.
                    Box(
                        modifier = Modifier

                            .weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // This repeats the lookup above, so the tag shows the same text as
                        // levelName.
                        val level=vm.getLevel(model.level,lang)
                        Text(
                            text = level?.name?:"",
                            color = Color.White,
                            fontSize = 14.sp,
                            modifier = Modifier


                                .clip(RoundedCornerShape(100))
                                .background(color = backgroundColor)
                                .padding(horizontal = 10.dp, vertical = 3.dp)
                        )
                    }
                }else{
                    Spacer(modifier=Modifier.weight(1f))
                }

                // An empty zip-code list hides the icon and the town text together.
                if(towns.isNotEmpty()) {
                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {


                        Image(
                            painter = painterResource(R.drawable.icon_location),
                            contentDescription = "行政區圖示",
                            modifier = Modifier
                                .size(12.dp)
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        // Zip codes without a matching TownShip are left out
                        val townNames =
                            towns.map { zipcode ->
                                TownShip.values().firstOrNull { it.zipcode == zipcode }?.nameResource
                            }.mapNotNull { it?.let { stringResource(it) } }
                            // For example, two zip codes that both match a TownShip show as "A,B"
                            // with no space after the comma. If none match, the icon still shows
                            // next to an empty text.
                            Text(
                                text = townNames.joinToString(","),
                                color = Color(0x68, 0x68, 0x68),
                                fontSize = 14.sp
                            )
                    }
                }
            }
        }
    }

    /*
     * Shows a paged image gallery. Gallery takes the list from vm.getImageUrls(lang, model.id) and
     * hands it, with a click callback, to GalleryView. GalleryView drives both the pager and the dot
     * indicator from one pager state, so the highlighted dot follows the visible page.
     */
    // Image gallery composables: a rounded pager of trail images with a dot indicator, plus a preview.
    @Composable
    private fun Gallery(onClick:((Boolean,Int)->Unit)){ GalleryView(vm.getImageUrls(lang,model.id),onClick) }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun GalleryView(list: List<String>, onClick:((Boolean,Int)->Unit)?=null) {
        // The pageCount lambda reads this size. An empty list gives zero pages and zero dots.
        val size = list.size
        val pagerState = rememberPagerState(pageCount = {size})
        // Read once here and passed to every page, rather than looked up inside each page.
        val context = LocalContext.current
        Column(
            modifier = Modifier.fillMaxWidth().padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // The height follows width at 4:3, so a width of 360dp gives 270dp. Clipping rounds
            // the corners of every page.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().aspectRatio(4f/3f).clip(RoundedCornerShape(16.dp))
            ) {page->
                with(GalleryPageContent(onClick,context,list)) { invoke(page) }
            }
            // The indicator reads currentPage from the shared pager state, so it recomposes
            // whenever the user swipes.
            CustomDotsIndicator(
                size,
                pagerState.currentPage,
                Color(241,48,74,255),
                dotSize = 5.dp,
                modifier = Modifier.padding(10.dp).align(Alignment.CenterHorizontally)
            )
        }
    }

    @Composable
    @Preview
    private fun GalleryPreview() {
        // Uses two fixed URLs and leaves onClick null.
        GalleryView(arrayListOf("https://picsum.photos/400/300","https://picsum.photos/400/300"))
    }

    /*
     * Builds the trail detail screen's row of three equal-width tappable icons: driving directions to
     * the trail's departure point in the maps app, a GPX file obtained through the view model, and the
     * route page opened in a browser. LinkArea reads `model` and `vm`, which come from the base class,
     * inside each click handler. Values are therefore taken at tap time, not when the row is composed.
     * Each handler ends by starting an activity or handing off to a helper with this component as
     * context.
     */
    /**
     * Each of the three columns gets weight 1f, so they split the row's width equally after its
     * 20dp horizontal padding. Each column is clickable as a whole, covering both icon and label.
     */
    @Composable
    private fun LinkArea(){
        val context = LocalContext.current

        //連結區域
        Row(
            modifier =  Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            //導航
            Column(
                modifier =  Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        val loc = String.format(
                            "http://maps.google.com/maps?daddr=%s, %s&dirflg=r",
                            model.departureLatitude,
                            model.departureLongitude
                        )
                        val uri = Uri.parse(loc)
                        // ACTION_VIEW carries the maps URI built above, and startActivity is
                        // called immediately on tap.
                        startActivity(Intent(Intent.ACTION_VIEW, uri).apply {
                            // Naming the package and activity makes this an explicit intent. It
                            // goes only to that maps activity and is never offered to other apps
                            // that handle the URI.
                            setClassName(
                                "com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity"
                            )
                        })
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // Image
                Image(painter = painterResource(id = R.drawable.icon_btn_navigation),
                    contentDescription = "導航",
                    modifier = Modifier.size(50.dp)
                )
                // The navigation label comes from a string resource, so it follows the app's
                // resources and locale.
                Text(text = stringResource(R.string.navigation),
                    color = Color(0xFF333333),
                    fontSize = 12.sp
                )
            }

            //GPX圖
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // getGpxFile gets this component and the current model and hands the GPX
                        // file to the callback, which then opens TrailGpx. When the callback
                        // runs, or whether it runs at all, is up to the view model.
                        vm.getGpxFile(this@TrailContent, model) { file ->
                            LinkAreaGpxOpener(this@TrailContent)(file)
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // Image
                Image(painter = painterResource(id = R.drawable.icon_btn_gpx),
                    contentDescription = "GPX圖",
                    modifier = Modifier.size(50.dp)
                )
                // This label is a literal, unlike the navigation label, so it stays the same
                // across locales.
                Text(text = "GPX圖",
                    color = Color(0xFF333333),
                    fontSize = 12.sp
                )
            }

            //路線
            Column(
                modifier =  Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // model.mapUrl goes to openBrowser unchanged, with no check or encoding
                        // here.
                        openBrowser(this@TrailContent, model.mapUrl)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // Image
                Image(painter = painterResource(id = R.drawable.icon_guide_menu_tour),
                    contentDescription = "路線",
                    modifier = Modifier.size(50.dp)
                )
                // The route label is also a literal. It matches the icon's contentDescription
                // above.
                Text(text = "路線",
                    color = Color(0xFF333333),
                    fontSize = 12.sp
                )
            }
        }
    }

    /*
     * Builds a Compose section in a Hilt-enabled activity: a heading, then a row with two equal-width
     * route endpoint items separated by a small grey square. Tapping either item starts TrailMap with
     * the same model and a "type" extra of 0 or 1 saying which endpoint was chosen. The section ends
     * with spacing and BaseInfo content.
     */
    // Route description section: the start and destination items open the map
    // (type 0 for the start, 1 for the destination).
    @Composable
    private fun RouteDescription() {
        Column(
            modifier = Modifier.padding(15.dp, 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "路線說明",
                color = Color(42, 42, 42),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 30.dp)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // IntrinsicSize.Max makes the row as tall as its tallest child, so both items share
            // one height and the bottom-aligned square lines up with them.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.height(IntrinsicSize.Max)
            ) {
                // The integer argument here matches the "type" extra sent on tap, so the item
                // index and the map mode stay tied together.
                RouteDescriptionItem(
                    Modifier
                        .weight(1f)
                        .clickable {
                            // The Intent reads model when the item is tapped, not when the item is
                            // composed.
                            startActivity(
                                Intent(
                                    this@TrailContent,
                                    TrailMap::class.java
                                ).apply {
                                    // putExtra only accepts model if its type is one the Intent
                                    // can store, such as Parcelable or Serializable.
                                    putExtra("model", model)
                                    putExtra("type", 0)
                                })
                        }, 0,
                    model.departureName
                )
                // A 10dp square sits 15dp above the row's bottom, between the two weighted items.
                Spacer(
                    modifier = Modifier
                        .padding(bottom = 15.dp)
                        .align(Alignment.Bottom)
                        .size(10.dp)
                        .aspectRatio(1f)
                        .background(Color(215, 215, 215))
                )
                // Same as the start item, but it uses index and type 1 and the destination name;
                // change both together.
                RouteDescriptionItem(
                    Modifier
                        .weight(1f)
                        .clickable {
                            startActivity(
                                Intent(
                                    this@TrailContent,
                                    TrailMap::class.java
                                ).apply {
                                    putExtra("model", model)
                                    putExtra("type", 1)
                                })
                        }, 1,
                    model.destinationName
                )
            }
            // Adds a 30dp gap before BaseInfo.
            Spacer(modifier = Modifier.height(30.dp))
            BaseInfo()
        }
    }

    /*
     * Draws a rounded white card that labels one end of a route: a header row with a location icon and
     * a start or end caption, then a row with the place name and a small arrow. The card is a private
     * composable inside an Activity. Its caller supplies the modifier, the type flag and the name, and
     * the card stretches to the full height it is given.
     */
    // Card with the start (type 0) or end marker of a route and its place name.
    @Composable
    private fun RouteDescriptionItem(modifier: Modifier = Modifier,
                             type: Int,
                             name: String) {
        // Modifier order matters: shadow comes before clip so the shadow is drawn outside the
        // clipped area, clip precedes background so the white fill gets rounded corners, and
        // padding is last so it insets the content rather than the card.
        Column(
            modifier = modifier
                .fillMaxHeight()
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(16.dp)
                )
                .clip(RoundedCornerShape(16.dp))
                .background(color = Color.White)
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(
                        id = R.drawable.icon_location,
                    ),
                    contentDescription = "地點描述",
                    modifier = Modifier
                        .padding(5.dp)
                        .size(30.dp)
                )
                // Any type other than 0 picks the second caption, so both 1 and -1 show it.
                Text(
                    text = if (type == 0) "起點" else "終點",
                    color = Color(104, 104, 104),
                    fontSize = 18.sp
                )
            }

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1F) gives the name all the width left after the 10dp arrow, keeping the
                // arrow at the right edge; a long name wraps instead of pushing the arrow out.
                Text(
                    text = name,
                    modifier = Modifier.weight(1F),
                    color = Color(51, 51, 51),
                    fontSize = 15.sp
                )
                // The back icon is rotated 180 degrees so it points the opposite way, and it is
                // tinted pink.
                Icon(
                    painter = painterResource(
                        id = R.drawable.icon_back,
                    ),
                    contentDescription = "地點描述",
                    modifier = Modifier
                        .rotate(180F)
                        .size(10.dp),
                    tint = Color(243, 54, 153)
                )
            }
        }
    }

    /*
     * Lays out the trail's base information as a two-by-two grid: length and level on the first row,
     * then Time and Ele on a second row after a 30 dp gap. Each cell passes its modifier, a label and
     * a content lambda to BaseInfoItem. Values come from model, and the level name is looked up
     * through vm using lang.
     */
    // Composables that draw the base information block, the trail length and the trail level.
    @Composable
    private fun BaseInfo() {
        Column {
            Row() {
                // Modifier.weight exists only in RowScope, so each cell gets its weighted modifier
                // from here; equal weights of 1f split the row in half.
                TrailLength(
                    Modifier.weight(1f)
                )
                Level(
                    Modifier.weight(1f)
                )
            }
            Spacer(Modifier.height(30.dp));
            Row() {
                Time(
                    Modifier.weight(1f)
                )
                Ele(
                    Modifier.weight(1f)
                )
            }
        }
    }

    @Composable
    private fun TrailLength(modifier: Modifier) {
        BaseInfoItem(modifier, "長度") {
            Text(
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color(0x2a, 0x2a, 0x2a), fontSize = 24.sp
                        )
                    ) {
                        // The "%.1f" format rounds to one decimal place, so 3.46 shows as "3.5".
                        append(String.format("%.1f", model.length))
                    }
                    // The unit shares one Text with the number but uses a smaller size and a
                    // different color.
                    withStyle(
                        style = SpanStyle(
                            color = Color(0x33, 0x33, 0x33), fontSize = 10.sp
                        )
                    ) {
                        append(" km")
                    }
                }
            )
        }
    }

    @Composable
    private fun Level(modifier: Modifier) {
        BaseInfoItem(modifier, "難度") {
            // Shows "--" when getLevel returns null for this level and language.
            val value = vm.getLevel(model.level, lang)?.name ?: "--"
            Text(
                text = value,
                color = Color(0x2a, 0x2a, 0x2a),
                fontSize = 24.sp
            )
        }
    }

    /*
     * Renders trail summary rows in Compose. Time and Ele each turn min and max values read from model
     * into a two-span AnnotatedString, a large range followed by a small unit. Each passes a Text of
     * that string to BaseInfoItem, which stacks a grey title above it in a Column. Both read model
     * during composition, so it must hold its values before they compose.
     */
    /**
     * 顯示步行時間資訊元件。
     *
     * 此函式透過 [BaseInfoItem] 包裝，顯示指定修飾符 [modifier] 下的步行時間。
     * 使用 [buildAnnotatedString] 來格式化並設置步行時間的顯示樣式，包括字體大小、顏色等。
     *
     * @param modifier 用於修飾步行時間元件的布局選項。
     */
    @Composable
    private fun Time(modifier: Modifier) {
        BaseInfoItem(modifier = modifier, title = "步行時間") {
            val text: AnnotatedString = buildAnnotatedString {
                // 顯示最小和最大步行時間，字體樣式設置為 24sp，顏色為 #2A2A2A
                withStyle(style = SpanStyle(Color(0xFF2A2A2A), 24.sp)) {
                    // %.1f keeps one decimal, so minTime 1.5 and maxTime 3 give "1.5 - 3.0";
                    // String.format uses the default locale, which may print a comma as the
                    // separator.
                    append(String.format("%.1f - %.1f", model.minTime, model.maxTime))
                }
                // 顯示單位 "小時"，字體樣式設置為 10sp，顏色為 #333333
                withStyle(style = SpanStyle(Color(0xFF333333), 10.sp)) {
                    append(text = " 小時")
                }
            }
            // One Text draws both spans, so the unit follows the range on the same line.
            Text(text = text)
        }
    }

    /**
     * 顯示海拔高度資訊。
     *
     * 此函式透過 [BaseInfoItem] 元件，顯示海拔高度，並根據資料 [TrailModel] 中的最小與最大海拔高度進行格式化。
     *
     * @param modifier 修飾符，用於自訂畫面元件的外觀與佈局。
     */
    @Composable
    private fun Ele(modifier: Modifier) {
        BaseInfoItem(modifier = modifier, title = "海拔高度") {
            val text: AnnotatedString = buildAnnotatedString {
                // 顯示最小和最大海拔高度，字體大小為 24sp，顏色為 #2A2A2A。
                withStyle(style = SpanStyle(Color(0xFF2A2A2A), 24.sp)) {
                    // %d accepts only integer types, so minEle 300 and maxEle 1200 give "300 ~
                    // 1200".
                    append(String.format("%d ~ %d", model.minEle, model.maxEle))
                }
                // 顯示單位，字體大小為 10sp，顏色為 #333333。
                withStyle(style = SpanStyle(Color(0xFF333333), 10.sp)) {
                    append(text = " m")
                }
            }
            Text(text = text)
        }
    }

    /**
     * 顯示基本資訊項目的底層共用元件。
     *
     * 此函數構成了一種支持輸入標題和內容的佈局，結合 [Column] 以及 [modifier] 修飾符。
     * 它允許在 UI 中顯示具備標題與內容的資訊，並可根據需求加上自訂布局修飾。
     *
     * @param modifier 修飾符，用於調整佈局方式。
     * @param title 顯示在內容上方的標題，顯示為一個灰色文字。
     * @param content 顯示在內容區域的組合函數，用於動態顯示資訊內容。
     */
    @Composable
    private fun BaseInfoItem(
        modifier: Modifier,
        title: String,
        content: @Composable () -> Unit
    ) {
        Column(modifier = modifier) {
            Text(text = title, color = Color(0xFF686868), fontSize = 17.sp)
            // content runs inside the Column, so it always sits below the title, and modifier
            // applies to the whole column.
            content()
        }
    }

    /*
     * Builds two Compose sections for a trail screen from data that `model` supplies: a guide
     * list from `raids` and a route description from `description`. `TourGuide` draws a bold
     * heading followed by one icon-and-text row per entry, and draws nothing at all when that list is
     * null. `Description` always draws its heading and body text. Both sections use the same 15dp
     * horizontal inset and 10dp gap under the heading, so they line up when stacked.
     */
    @Composable
    private fun TourGuide() {
        // The list is read during composition. A null result skips the whole section, including
        // the 30dp top spacer and the heading, so no empty gap is left behind.
        var list = model.raids
        if (list != null) {

            // This spacer sits outside the padded Column, so it adds vertical space only. In
            // `Description`, the same 30dp gap comes from top padding on the heading instead.
            Spacer(modifier = Modifier.height(30.dp))

            //Column
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(vertical = 0.dp, horizontal = 15.dp)

            ) {

                Text(
                    text = stringResource(id = R.string.profile_guide),
                    color = Color(68, 68, 68),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )

                Spacer(modifier = Modifier.height(10.dp))

                // Rows follow the list's order, one per string. An empty but non-null list still
                // shows the heading with no rows beneath it.
                list.forEach {
                    //Row
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .padding(vertical = 3.dp, horizontal = 0.dp)

                    ) {

                        // The icon is 17dp plus 3dp padding on each side, so it takes 23dp of
                        // width beside each entry.
                        Image(
                            painter = painterResource(
                                id = R.drawable.icon_tour_guide
                            ),
                            contentDescription = "旅遊攻略圖示",
                            modifier = Modifier
                                .padding(3.dp)
                                .size(17.dp)
                        )

                        Text(
                            text = it,
                            modifier = Modifier,
                            color = Color(51, 51, 51),
                            fontSize = 17.sp,
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun Description() {
        //Column
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(vertical = 0.dp, horizontal = 15.dp)

        ) {

            Text(
                text = "路線說明",
                modifier = Modifier.padding(top = 30.dp),
                color = Color(42, 42, 42),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Unlike `TourGuide`, this section has no guard, so its heading is drawn whatever the
            // description text holds.
            val text = model.description
            Text(
                text = text,
                modifier = Modifier,
                color = Color(51, 51, 51),
                fontSize = 17.sp,
                lineHeight = 25.sp,
            )
        }
    }

    /*
     * Builds the related-resources section of the trail screen as a row of three equal-width tiles,
     * each tied to the shown `model`. One tile opens a full-width dialog with the elevation image. One
     * asks `vm` for the route data and, in the callback, starts `TrailGpx` with
     * the model. The last starts `TrailNotice` with the reminder list joined into one string.
     */
    /**
     * Draws a bold heading, a 10dp gap, then the tile row; every tile gets weight 1f, so the three
     * share the row width equally.
     */
    @Composable
    private fun RelatedInfo() {
        Column(
            modifier = Modifier
                .padding(start = 15.dp, top = 30.dp, end = 15.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "相關圖資",
                color = Color(0xFF2A2A2A),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The flag is remembered inside the row, so it survives recomposition but not
                // activity recreation; after a rotation the dialog starts closed.
                val showDialog = remember { mutableStateOf(false) }

                RelatedInfoItem(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(onClick = {
                            showDialog.value = true
                        }),
                    iconRes = R.drawable.icon_elevation_map,
                    title = "高程圖"
                )

                // The dialog exists only while the flag is true, and a back press or outside tap
                // clears the flag through `onDismissRequest`.
                if (showDialog.value) {
                    // Turning off the platform default width lets the image take more of the
                    // screen than a standard dialog allows.
                    Dialog(
                        onDismissRequest = {
                            showDialog.value = false
                        },
                        properties = DialogProperties(usePlatformDefaultWidth = false)
                    ) {
                        // `ContentScale.Inside` only scales the image down to fit and never
                        // enlarges a small one, while the placeholder shows until the URL loads.
                        AsyncImage(
                            model = ImageRequest.Builder(this@TrailContent)
                                .data(model.elevationMapUrl)
                                .placeholder(R.drawable.default_image_4x3)
                                .crossfade(true)
                                .build(),
                            contentDescription = "Banner",
                            contentScale = ContentScale.Inside
                        )
                    }
                }

                RelatedInfoItem(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(onClick = {
                            vm.getGpxFile(this@TrailContent, model) { gpxFile ->
                                runOnUiThread {
                                    // The callback may return off the main thread, so this block
                                    // runs via `runOnUiThread`.
                                    RelatedInfoGpxOpener(this@TrailContent)(gpxFile)
                                }
                            }
                        }),
                    iconRes = R.drawable.icon_gpx,
                    title = "GPX圖"
                )

                // A list such as ["a", "b"] is sent as "a|b"; when `remind` is null the extra is
                // null, and an item that itself contains "|" cannot be told apart once split.
                RelatedInfoItem(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(onClick = {
                            // 創建意圖
                            val intent = Intent(this@TrailContent, TrailNotice::class.java)

                            // 放置 List<String>，使用joinToString()將list轉成字串型式傳遞
                            intent.putExtra(
                                "notices",
                                model.remind?.joinToString("|")
                            )

                            // 啟動活動
                            this@TrailContent.startActivity(intent)
                        }),
                    iconRes = R.drawable.icon_import_info,
                    title = "重要資訊"
                )
            }
        }
    }

    /*
     * Draws two parts of the trail screen with Jetpack Compose: a rounded, shadowed card with an icon
     * above a title, and a section that fetches panorama entries through vm for the current model id
     * and shows them in a horizontally scrolling row. The panorama section draws nothing when the
     * fetched list is empty, so its heading never appears on its own.
     */
    // Composables of the trail screen that draw a related-info entry and the
    // panoramic guide strip.
    // Members used here but declared elsewhere in the class:
    //   val vm: TrailViewModel
    //   val model: TrailModel
    @Composable
    private fun RelatedInfoItem(modifier: Modifier = Modifier, @DrawableRes iconRes: Int, title: String) {
        // The shadow comes before clip so it is drawn outside the rounded shape, since clipping
        // first would cut it off. The white background and 15 dp padding then sit inside the 16 dp
        // corners.
        Column(
            modifier = modifier
                .shadow(4.dp, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The content description is the title plus a fixed suffix, so accessibility services
            // announce each card's icon by its own title.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "$title 示意圖",
                modifier = Modifier.size(30.dp)
            )
            
            Text(
                text = title,
                color = Color(0xFF333333),
                fontSize = 16.sp
            )
        }
    }

    /**
     * This runs during composition without remember, so vm.getPano is called again on every
     * recomposition.
     */
    @Composable
    private fun Pano() {
        val pano = vm.getPano(lang, model.id)

        // An empty list skips the whole column, including the heading and the 30 dp top gap.
        if (pano.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .padding(top = 30.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "全景導覽",
                    modifier = Modifier
                        .padding(horizontal = 15.dp),
                    color = Color(0xFF2A2A2A),
                    fontSize = 20.sp, fontWeight = FontWeight.Bold,
                )

                Spacer(Modifier.height(10.dp))

                // The 15 dp horizontal content padding matches the heading's inset, so the first
                // item lines up with the title. trailContentPano adds the items inside the LazyRow
                // scope and receives this activity as its context.
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    contentPadding = PaddingValues(horizontal = 15.dp),
                    content = {
                        trailContentPano(
                            list = pano, context = this@TrailContent
                        )
                    })
            }
        }
    }

    private fun LazyListScope.trailContentPano(list: List<PanoModel>, context: TrailContent) = PanoItemsBuilder(list, context)(this)

    /*
     * An Android activity whose Compose helpers show trail media and open each picked item in
     * WebContent. PanoItem draws one square panorama tile for a PanoModel, and Video360 draws a titled
     * horizontal row of 360 videos. Both read vm, and Video360 also reads lang and model, from the
     * generated Hilt base class. Both start WebContent with the same "title" and "url" extras, so the
     * two paths launch it the same way.
     */
    /**
     * 叫用 Pano 內容.
     *
     * @param model pano model
     */
    @Composable
    internal fun PanoItem(model: PanoModel) {
        // CompositionLocals can only be read during composition, so the context is taken here for
        // the Coil request below.
        val context = LocalContext.current
        // The cover URL is fetched again on every recomposition of this item.
        val bannerUrl = vm.getPanoCoverImageUrl(model)
        // Kept as a Modifier and set on the Column, so a tap on either the image or the title
        // opens the page.
        val onClick = Modifier.clickable {
            val intent = Intent(this, WebContent::class.java)
            // These keys match the ones Video360 sets.
            intent.putExtra("title", model.title)
            intent.putExtra("url", model.url)
            startActivity(intent)
        }
        Column(
            modifier = onClick,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The shadow comes before the clip, so it follows the rounded shape and is not cut
            // off. The 130dp size is square, so aspectRatio(1f) keeps it as it is.
            Box(
                modifier = Modifier
                    .shadow(4.dp, RoundedCornerShape(16.dp))
                    .clip(RoundedCornerShape(16.dp))
                    .size(130.dp)
                    .aspectRatio(1f),
                contentAlignment = Alignment.Center,
            ) {
                // The square placeholder stays until the banner loads, and then the image fades
                // in.
                val imageRequest = ImageRequest.Builder(context)
                    .data(bannerUrl)
                    .placeholder(R.drawable.default_image_square)
                    .crossfade(true)
                    .build()
                // Crop fills the whole 130dp square and trims any overflow instead of leaving
                // bars.
                AsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = imageRequest,
                    contentDescription = "Banner",
                    contentScale = ContentScale.Crop,
                )
                Spacer(modifier = Modifier.fillMaxSize().background(Color(0x00, 0x00, 0x00, 0x4d)))
                // The 720 icon is the last child of the Box, so it draws centred on top of the
                // photo.
                Image(
                    painter = painterResource(id = R.drawable.icon_720),
                    contentDescription = "全景示意圖",
                    modifier = Modifier.size(60.dp),
                )
            }
            // The title sits under the tile, left-aligned by the Column's Start alignment.
            Text(
                modifier = Modifier,
                text = model.title,
                color = Color(0x33, 0x33, 0x33),
                fontSize = 17.sp,
            )
        }
    }

    /**
     * 360 Video Row View
     */
    @Composable
    private fun Video360() {
        // The list is looked up for the current language and model id. When it is empty, the
        // function returns before anything is composed, so neither the header nor the row appears.
        val items = vm.getVideo360(lang, model.id)
        if (items.isEmpty()) return
        Column(
            modifier = Modifier.padding(top = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.padding(horizontal = 15.dp),
                text = "360實境影片",
                color = Color(0x2a, 0x2a, 0x2a),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(10.dp))
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                contentPadding = PaddingValues(horizontal = 15.dp),
            ) {
                // The items are indexed by position, so count must equal items.size to keep
                // items[it] in range.
                items(
                    count = items.size,
                ) {
                    val item = items[it]
                    // The thumbnail loads image with a 16:9 placeholder to match the
                    // tile's shape.
                    val shortImageRequest = ImageRequest.Builder(this@TrailContent)
                        .data(item.image)
                        .placeholder(R.drawable.default_image_rectangle)
                        .crossfade(true)
                        .build()
                    // A tap opens url, not the image URL that the thumbnail loads.
                    AsyncImage(
                        modifier = Modifier
                            .aspectRatio(16f / 9f)
                            .clickable {
                                val intent = Intent(this@TrailContent, WebContent::class.java)
                                intent.putExtra("title", item.name)
                                intent.putExtra("url", item.url)
                                startActivity(intent)
                            },
                        model = shortImageRequest,
                        contentDescription = item.name,
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }

    /*
     * Builds Compose UI pieces for a trail screen: a clickable 360-video card and a row of shortcuts
     * to nearby bus stops and parking. The card hands the video's url to openBrowser, while the
     * shortcut buttons start other activities and pass along the departure coordinates read from
     * model. TrailContent itself is used as the Context for those Intents, so these composables only
     * work when hosted inside it. Images load asynchronously through Coil, with a bundled drawable
     * shown until the download finishes.
     */
    /**
     * Box children are drawn in declaration order, so the banner sits at the bottom, then the
     * gradient, the play badge and the caption on top.
     */
    @Composable
    fun Video360Item(video: TouristModel.Video) {
        // Coil needs a Context to build the ImageRequest, taken from the composition rather than
        // the class.
        val context = LocalContext.current

        // Shadow comes before clip so the shadow is drawn outside the rounded clip, and clip comes
        // before clickable so the ripple stays inside the corners; a 300dp width at 16:9 gives a
        // height of about 169dp.
        Box(
            modifier = Modifier
                .shadow(4.dp, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .width(300.dp)
                .aspectRatio(16f / 9f)
                .clickable { openBrowser(this, video.url) },
            contentAlignment = Alignment.Center
        ) {
            //Banner
            val request = ImageRequest.Builder(context)
                .data(video.image)
                .placeholder(com.melvitix.fusing.R.drawable.default_image_square)
                .crossfade(true)
                .build()

            // Crop fills the whole card and cuts off overflow instead of leaving letterbox bands
            // around images with other aspect ratios.
            AsyncImage(
                model = request,
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            //漸層
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .align(Alignment.BottomCenter)
            ) {
                // The gradient runs from transparent at the top of the 100dp strip to black at its
                // bottom edge, keeping the white caption readable over bright banners.
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black
                        ),
                        startY = 0f,
                        endY = size.height
                    )
                )
            }

            //播放圖片
            Box(
                modifier = Modifier
                    .shadow(3.dp, CircleShape)
                    .clip(CircleShape)
                    .background(
                        Color(
                            red = 255, green = 255, blue = 255, alpha = 102
                        )
                    )
                    .padding(10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                //播放圖示
                Image(
                    painter = painterResource(id = com.melvitix.fusing.R.drawable.icon_play),
                    contentDescription = "全景示意圖",
                    modifier = Modifier.size(30.dp)
                )
            }

            //描述
            Text(
                text = video.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(10.dp),
                color = Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Two equal-width buttons that open the nearby-bus-stop and parking screens centred on the
     * trail's departure point.
     */
    @Composable
    private fun Near() {
        // Start arrangement has no visible effect here because the weighted buttons take up the
        // full width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 30.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) on both buttons splits the row into halves, and the padding that follows
            // insets each button by 5dp inside its half; RoundedCornerShape(25) rounds the corners
            // by 25 percent of the button size.
            Button(
                onClick = {
                    startActivity(
                        Intent(this@TrailContent, NearBusStop::class.java).apply {
                            // NearBusStop receives the coordinates under the keys "latitude" and
                            // "longitude", so its reading side has to use the same names.
                            putExtra("latitude", model.departureLatitude)
                            putExtra("longitude", model.departureLongitude)
                        }
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(5.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White
                ),
                shape = RoundedCornerShape(25),
            ) {
                // The label uses the bundled jf_jinxiu_1_5 font resource instead of the default
                // typeface.
                Text(
                    text = "候車亭",
                    style = TextStyle(fontSize = 16.sp),
                    fontFamily = FontFamily(Font(R.font.jf_jinxiu_1_5)),
                )
            }

            // Same layout as the bus-stop button, but it targets Parking and sends the same
            // departure coordinates.
            Button(
                onClick = {
                    startActivity(
                        Intent(this@TrailContent, Parking::class.java).apply {
                            putExtra("latitude", model.departureLatitude)
                            putExtra("longitude", model.departureLongitude)
                        }
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(5.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White
                ),
                shape = RoundedCornerShape(25),
            ) {
                // No colour is set on this Text, so it falls back to the content colour that
                // Button derives from its white background.
                Text(
                    text = "停車場",
                    style = TextStyle(fontSize = 16.sp),
                    fontFamily = FontFamily(Font(R.font.jf_jinxiu_1_5))
                )
            }
        }
    }

    /*
     * Shows a trail's nearby scenic spots as a horizontally scrolling row of image cards inside a
     * Compose activity. Scenic asks vm.getScenics for the list using model.id and the current
     * language, then hands each entry to ScenicItem. ScenicItem fetches that entry's cover URL and
     * stacks the image, a shading gradient and the name in one card. Tapping a card starts
     * ScenicContent with the tapped ScenicModel attached as a Serializable extra.
     */
    @Composable
    private fun Scenic() {
        // The list is fetched directly in the composable body without remember, so the call runs
        // again on every recomposition of Scenic.
        val scenics = vm.getScenics(model.id, getLang())
        // With an empty list nothing is emitted, so the heading and spacer vanish along with the
        // row instead of leaving an empty titled section.
        if (scenics.isNotEmpty()) {
            Column(
                modifier = Modifier.padding(top = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "周邊景點",
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                    color = Color(0xFF2A2A2A),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(
                    modifier = Modifier.height(10.dp)
                )

                // Content padding of 15dp lines the first card up with the heading's 15dp inset
                // while still letting cards scroll to the screen edges; spacedBy puts 10dp only
                // between cards.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 15.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // No key is given, so items are tracked by position in the list.
                    items(scenics) { ScenicItem(it) }
                }
            }
        }
    }

    @Composable
    internal fun ScenicItem(model: ScenicModel) {
        val context = LocalContext.current
        val scenicCoverImageUrl = vm.getScenicCoverImageUrl(getLang(), model.dataId)
        // A width of 200dp with aspect ratio 1.3333334 gives a card 150dp tall, a 4:3 shape that
        // Crop fills by trimming the image edges.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .width(200.dp)
                .aspectRatio(1.3333334f)
                .clickable {
                    // The activity itself is the Context here; the Serializable cast requires
                    // ScenicModel to implement Serializable, otherwise the tap throws
                    // ClassCastException.
                    val intent = Intent(this@TrailContent, ScenicContent::class.java)
                    intent.putExtra("model", model as Serializable)
                    startActivity(intent)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The placeholder drawable shows until loading completes, and crossfade blends the
            // loaded image in over it.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(scenicCoverImageUrl)
                    .placeholder(R.drawable.default_image_16x9)
                    .crossfade(true)
                    .build(),
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // Dark shade at the bottom so the name stays readable over the image
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .align(Alignment.BottomCenter)
            ) {
                // With no size argument the rectangle fills the whole canvas, 100dp of the 150dp
                // card, fading from clear at its top to 60% black at the card's bottom.
                drawRect(
                    brush = Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f))
                    )
                )
            }

            // The Box draws children in order, so the name, declared last, lands above both image
            // and shade; longer names stop at two lines with an ellipsis.
            Text(
                model.name,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(15.dp),
                color = Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }

    /*
     * Shows a horizontally scrolling row of shops near the current trail inside the trail activity.
     * Shop() asks vm for the shops matching the activity's model id and the current language, and
     * omits the whole section when none come back. Each entry is drawn by ShopItem as a rounded card
     * with a cover image, a dark gradient and the shop name. Tapping a card opens ShopContent with
     * that shop passed as an intent extra.
     */
    /**
     * The heading and row appear together or not at all, so an empty list leaves no gap or orphan
     * title.
     */
    @Composable
    private fun Shop() {
        // Called directly during composition without remember, so the lookup runs again on every
        // recomposition of Shop.
        val list = vm.getShops(model.id, getLang())
        if (list.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .padding(top = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The heading's 15dp horizontal padding matches the row's content padding, so the
                // title lines up with the first card.
                Text(
                    text = "周邊店家",
                    modifier = Modifier.padding(vertical = 0.dp, horizontal = 15.dp),
                    color = Color(42, 42, 42),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(10.dp))
                // contentPadding rather than padding insets the first and last cards by 15dp while
                // letting cards scroll to the screen edge.
                LazyRow(
                    contentPadding = PaddingValues(vertical = 0.dp, horizontal = 15.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // No key is given, so items are tracked by position in the list.
                    items(list) { service ->
                        ShopItem(service)
                    }
                }
            }
        }
    }

    @Composable
    fun ShopItem(model: ShopModel) {
        val context = LocalContext.current
        val url = vm.getShopCoverImageUrl(getLang(), model.dataId)

        // Clipping comes before clickable so the ripple is bounded by the rounded corners; a 200dp
        // width at 4:3 gives a 150dp-high card.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .width(200.dp)
                .aspectRatio(4f / 3f)
                .clickable {
                    // this is the activity, used here as the intent's Context; the ShopModel extra
                    // must be Serializable or Parcelable for putExtra to accept it.
                    val intent = Intent(this, ShopContent::class.java)
                    intent.putExtra("model", model)
                    startActivity(intent)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The placeholder shows until the cover loads, then crossfades to the loaded image.
            val request = ImageRequest.Builder(context)
                .data(url)
                .placeholder(R.drawable.default_image_16x9)
                .crossfade(true)
                .build()
            // Crop fills the 4:3 card and trims whatever overflows.
            AsyncImage(
                model = request,
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // Darkening overlay at the bottom so the name stays readable
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .align(Alignment.BottomCenter),
                onDraw = {
                    drawRect(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
                }
            )

            // Drawn after the Canvas so it sits on the gradient; long names stop at two lines with
            // an ellipsis.
            Text(
                text = model.name,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(15.dp),
                color = Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}
