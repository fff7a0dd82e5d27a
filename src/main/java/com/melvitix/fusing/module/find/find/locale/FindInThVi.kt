/*
 * Builds a vertically scrolling Compose page. A full-width banner has a scenic card laid over its
 * lower part. Below it sit two square tiles that call click handlers with the current Context,
 * then four titled sections of rounded image tiles. Every tile in those sections hands its title
 * and a travel.tycg.gov.tw page URL, with the lang value placed in the path, to onThemeItemClick.
 * The page is a single composition that scrolls from one remembered scroll state; each tile reads
 * LocalContext itself, so no state is passed between the section functions.
 */
package com.melvitix.fusing.module.find.find.locale

import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.other.webView.WebContent
import com.melvitix.fusing.module.tourist.liveStream.LiveStream
import com.melvitix.fusing.module.tourist.theme.PlayTheme
import com.melvitix.fusing.module.tourist.video360.Video360All

/**
 * Screen built on BasePage; InitView is the composable entry point, and every other function here
 * is a private composable reached from it, except Theme, which has no caller in this class.
 */
class FindInThVi : BasePage() {
    @Composable
    override fun InitView() {
        // Runs the base page's composable setup first, so anything it emits comes before this
        // page's own content.
        super.InitView()
        // Remembered so the scroll position survives recomposition rather than resetting to the
        // top.
        val state = rememberScrollState()
        // Read here in composable scope because the clickable lambdas below run outside
        // composition, where LocalContext.current cannot be read.
        val mContext = LocalContext.current
        PlayTheme()
        // The padding comes after verticalScroll in the chain, so it belongs to the scrolled
        // content and adds 70dp of empty space after the last section.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state)
                .background(Color(0xFFF7F7F7))
                .padding(bottom = 70.dp)
        ) {
            // The Box stacks Banner and the Column at the same origin. The Spacer's
            // aspectRatio(1.5f) takes its height from the width, so on a 360dp-wide screen the
            // scenic card starts 240dp down and covers whatever part of the banner lies below
            // that.
            Box {
                Banner()
                Column(modifier = Modifier) {
                    Spacer(modifier = Modifier.aspectRatio(1.5f))
                    Scenic()
                }
            }
            // Both tiles take weight(1f) and split the leftover width evenly. For example, 360dp
            // minus 30dp of row padding minus the 15dp spacer leaves 315dp, so each tile is
            // 157.5dp wide, and FindItem's aspectRatio(1f) makes it 157.5dp tall.
            Row(modifier = Modifier.padding(15.dp)) {
                FindItem(
                    iconResourceId = R.drawable.icon_find_livestream,
                    titleResourceId = R.string.live_stream,
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // The Context captured at the top of InitView is passed in, since this
                            // lambda cannot read composition locals.
                            onLiveStreamClick(mContext)
                        })
                Spacer(modifier = Modifier.width(15.dp))
                FindItem(
                    iconResourceId = R.drawable.icon_find_360,
                    titleResourceId = R.string.video360,
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            on360VideoClick(mContext)
                        })
            }
            Prepare()
            Hot()
            Special()
            Recommend()
        }
    }

    @Composable
    private fun Banner() {
        // Children are drawn in the order they are emitted: the image first, then the two gradient
        // strips, then the title on top.
        Box(modifier = Modifier.fillMaxWidth()) {
            Image(
                painter = painterResource(id = R.drawable.banner_find),
                contentDescription = "探索單元背景圖",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            // 上
            val gradient = Brush.verticalGradient(listOf(Color(0xFF000000), Color.Transparent))
            // A 120dp strip at the top, filled with the black-to-transparent gradient so the dark
            // end sits at the top edge.
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
            ) {
                bannerTopGradient(gradient)
            }
            // 下
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .rotate(180f)
                    .align(Alignment.BottomCenter)
            ) {
                // The same top-down gradient object is reused, but the 180° rotation of this
                // canvas turns it over, so the black end sits at the banner's bottom edge.
                bannerBottomGradient(gradient)
            }
            // Emitted after both canvases, so the white title is painted over the dark top
            // gradient.
            Text(
                text = stringResource(R.string.tab_find),
                color = Color.White,
                fontSize = 18.sp,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(15.dp)
            )
        }
    }

    /**
     * 景點單元
     */
    @Composable
    private fun Scenic() {
        val mContext = LocalContext.current
        // Padding comes before aspectRatio, so the ratio applies to the inner width. For example,
        // 360dp minus 30dp gives 330dp, and 330 × 32 / 70 ≈ 150.9dp of height. Because clip comes
        // before clickable, the press ripple stays inside the 16dp rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 0.dp)
                .aspectRatio(70f / 32f)
                .clip(RoundedCornerShape(16.dp))
                .clickable {
                    onScenicClick(mContext)
                }
        ) {
            Image(
                painter = painterResource(id = R.drawable.banner_find_scenic),
                contentDescription = "景點單元背景",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Drawn over the cropped image and under the text column, so scenicOverlay shades the
            // photo behind the white titles.
            Canvas(modifier = Modifier.fillMaxSize()) {
                scenicOverlay()
            }
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.scenic_title),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                // A fixed 25×2dp canvas with 10dp of space above and below, which scenicUnderline
                // fills as a short rule between the two lines of text.
                Canvas(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 10.dp)
                        .width(25.dp)
                        .height(2.dp)
                ) {
                    scenicUnderline()
                }
                Text(
                    text = stringResource(R.string.hot_travel_destination),
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }
    }

    /**
     * 出發準備
     */
    @Composable
    private fun Prepare() {
        // Both this section and the ones after it follow one pattern: a dark 18sp heading, then
        // rows 15dp apart whose tiles are also 15dp apart.
        Column(modifier = Modifier.padding(15.dp)) {
            Text(
                text = stringResource(R.string.theme_prepare),
                color = Color(0xFF2A2A2A),
                fontSize = 18.sp,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp)
            )
            Column(verticalArrangement = Arrangement.spacedBy(15.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                    // A lone weighted tile with aspectRatio(2f) fills the row. With 330dp of inner
                    // width, for example, it is 330 × 165dp.
                    ThemeItem(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(2f),
                        title = stringResource(R.string.theme_first_visit),
                        image = R.drawable.image_theme_visit,
                        url = "https://travel.tycg.gov.tw/${lang}/static-app-page/new-traveler/Intelligent-Taoyuan"
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                    // Two tiles with weight(1f) and aspectRatio(1f) share the row. With 330dp
                    // available, (330 − 15) / 2 gives two 157.5dp squares.
                    ThemeItem(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f),
                        title = stringResource(R.string.theme_tycg_guide),
                        image = R.drawable.image_theme_raiders,
                        url = "https://travel.tycg.gov.tw/${lang}/static-app-page/play-taoyuan/Intelligent-Taoyuan"
                    )
                    ThemeItem(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f),
                        title = stringResource(R.string.theme_event),
                        image = R.drawable.image_theme_activity,
                        url = "https://travel.tycg.gov.tw/${lang}/static-app-page/season/Intelligent-Taoyuan"
                    )
                }
            }
        }
    }

    /**
     * 熱門景點
     */
    @Composable
    private fun Hot() {
        // The same tile sizing as Prepare in the opposite order: two squares first, then a single
        // 2:1 tile.
        Column(modifier = Modifier.padding(15.dp)) {
            Text(
                text = stringResource(R.string.theme_hot_scenic),
                color = Color(0xFF2A2A2A),
                fontSize = 18.sp,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp)
            )
            Column(verticalArrangement = Arrangement.spacedBy(15.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                    ThemeItem(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f),
                        title = stringResource(R.string.theme_beiheng),
                        image = R.drawable.image_theme_beiheng,
                        url = "https://travel.tycg.gov.tw/${lang}/static-app-page/indigenous-homelands/Intelligent-Taoyuan"
                    )
                    ThemeItem(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f),
                        title = stringResource(R.string.theme_daxi),
                        image = R.drawable.image_theme_old_town,
                        url = "https://travel.tycg.gov.tw/${lang}/static-app-page/daxi-old-town/Intelligent-Taoyuan"
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                    ThemeItem(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(2f),
                        title = stringResource(R.string.theme_flower),
                        image = R.drawable.image_theme_flower_foreign,
                        url = "https://travel.tycg.gov.tw/${lang}/static-app-page/flower-viewing/Intelligent-Taoyuan"
                    )
                }
            }
        }
    }

    /**
     * 特色主題
     */
    @Composable
    private fun Special() {
        // A single row of two square tiles.
        Column(modifier = Modifier.padding(15.dp)) {
            Text(
                text = stringResource(R.string.theme_special),
                color = Color(0xFF2A2A2A),
                fontSize = 18.sp,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp)
            )
            Column(verticalArrangement = Arrangement.spacedBy(15.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                    ThemeItem(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f),
                        title = stringResource(R.string.theme_mrt),
                        image = R.drawable.image_theme_mrt,
                        url = "https://travel.tycg.gov.tw/${lang}/static-app-page/airportmrt/Intelligent-Taoyuan"
                    )
                    ThemeItem(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f),
                        title = stringResource(R.string.theme_night_market),
                        image = R.drawable.image_theme_night_market,
                        url = "https://travel.tycg.gov.tw/${lang}/static-app-page/business-district/Intelligent-Taoyuan"
                    )
                }
            }

        }
    }

    /**
     * 推薦探索
     */
    @Composable
    private fun Recommend() {
        // A wide 2:1 tile first, then two squares, matching the order in Prepare.
        Column(modifier = Modifier.padding(15.dp)) {
            Text(
                text = stringResource(R.string.theme_recommend),
                color = Color(0xFF2A2A2A),
                fontSize = 18.sp,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp)
            )
            Column(verticalArrangement = Arrangement.spacedBy(15.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                    ThemeItem(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(2f),
                        title = stringResource(R.string.recommend_accommodation),
                        image = R.drawable.banner_find_recommend_accommodation,
                        url = "https://travel.tycg.gov.tw/${lang}/static-app-page/recommend/Intelligent-Taoyuan"
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                    ThemeItem(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f),
                        title = stringResource(R.string.recommend_gift),
                        image = R.drawable.image_find_recommend_gift,
                        url = "https://travel.tycg.gov.tw/${lang}/static-app-page/irresistible-souvenirs/Intelligent-Taoyuan"
                    )
                    ThemeItem(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f),
                        title = stringResource(R.string.theme_food),
                        image = R.drawable.image_find_food,
                        url = "https://travel.tycg.gov.tw/${lang}/static-app-page/delicious/Intelligent-Taoyuan"
                    )
                }
            }
        }
    }

    /**
     * 主題探索項目
     */
    @Composable
    private fun ThemeItem(
        modifier: Modifier = Modifier,
        title: String,
        @DrawableRes image: Int,
        url: String = ""
    ) {
        // Read inside the tile because the clickable lambda needs a Context and runs outside
        // composition.
        val mContext = LocalContext.current
        // The caller's modifier, which carries weight and aspectRatio, comes after the clip and
        // click handler in the chain. Its sizing therefore sets the tile area, and the rounded
        // clip and click region cover that whole area. When no url is given, the default empty
        // string is passed to onThemeItemClick unchanged.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(16.dp))
                .clickable {
                    // The displayed title is passed together with the URL, so the handler gets the
                    // same text the tile shows.
                    onThemeItemClick(mContext, title, url)
                }
                .then(modifier)
        ) {
            Box(
            ) {
                Image(
                    painter = painterResource(id = image),
                    contentDescription = "Banner",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            // The overlay is painted between the photo and the text, so themeItemOverlay can shade
            // every tile in the same way.
            Canvas(modifier = Modifier.fillMaxSize()) {
                themeItemOverlay()
            }
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The size is picked from lang on each composition: "zh-tw", "ja" and "ko" get
                // 20sp, and any other value, such as "en", falls to 18sp.
                val fontSize = when (lang) {
                    "zh-tw", "ja", "ko" -> 20.sp
                    else -> 18.sp
                }
                // The 10dp side padding and centered alignment keep titles that wrap centered
                // inside the tile. The shadow is offset 2px right and 5px down with a 2px blur.
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = fontSize,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
                    style = TextStyle(
                        shadow = Shadow(
                            color = Color.Black,
                            offset = Offset(2f, 5f),
                            blurRadius = 2f
                        ),
                        textAlign = TextAlign.Center
                    )
                )
                // The same 25×2dp underline slot as in the scenic card, drawn by
                // themeItemUnderline below the title.
                Canvas(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 10.dp)
                        .width(25.dp)
                        .height(2.dp)
                ) {
                    themeItemUnderline()
                }
            }
        }
    }

    /**
     * 主題單元
     */
    @Composable
    private fun Theme() {
        // Uses the same 70:32 rounded, clipped card layout as Scenic, with its own image and
        // strings. A tap calls onThemeClick with the captured Context.
        val mContext = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 0.dp)
                .aspectRatio(70f / 32f)
                .clip(RoundedCornerShape(16.dp))
                .clickable {
                    onThemeClick(mContext)
                }
        ) {
            Image(
                painter = painterResource(id = R.drawable.banner_find_theme),
                contentDescription = "景點單元背景",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // themeOverlay paints between the background image and the centered text, in the same
            // place in the drawing order as the overlay in Scenic.
            Canvas(modifier = Modifier.fillMaxSize()) {
                themeOverlay()
            }
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.play_theme),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Canvas(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 10.dp)
                        .width(25.dp)
                        .height(2.dp)
                ) {
                    themeUnderline()
                }
                Text(
                    text = stringResource(R.string.travel_guide),
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }
    }

    private fun onLiveStreamClick(context: Context) = context.startActivity(Intent(context, LiveStream::class.java))
    private fun on360VideoClick(context: Context) = context.startActivity(Intent(context, Video360All::class.java))
    private fun onScenicClick(context: Context) = FindEnJaKoScenicStart(context)()
    private fun onThemeClick(context: Context) = context.startActivity(Intent(context, PlayTheme::class.java))
    private fun onThemeItemClick(context: Context, title: String, url: String) =
        context.startActivity(Intent(context, WebContent::class.java).putExtra("title", title).putExtra("url", url))

    private fun DrawScope.bannerTopGradient(brush: Brush) = drawRect(brush = brush)
    private fun DrawScope.bannerBottomGradient(brush: Brush) = drawRect(brush = brush)
    private fun DrawScope.scenicOverlay() = FindEnJaKoScenicCanvasDim(this)
    private fun DrawScope.scenicUnderline() = FindEnJaKoScenicCanvasLight(this)
    private fun DrawScope.themeItemOverlay() = FindEnJaKoScenicCanvasDim(this)
    private fun DrawScope.themeItemUnderline() = FindEnJaKoScenicCanvasLight(this)
    private fun DrawScope.themeOverlay() = FindEnJaKoScenicCanvasDim(this)
    private fun DrawScope.themeUnderline() = FindEnJaKoScenicCanvasLight(this)

    /**
     * When called without arguments, the defaults give the icon_find_tour icon and the app_name
     * string. The caller's modifier is added after fillMaxWidth and aspectRatio(1f), so a weight
     * passed in from a Row still sets the width and the height follows it.
     */
    @Composable
    private fun FindItem(
        modifier: Modifier = Modifier,
        @DrawableRes iconResourceId: Int = R.drawable.icon_find_tour,
        @StringRes titleResourceId: Int = R.string.app_name,
    ) {
        // The Surface supplies the 16dp rounded shape and the 2dp elevation. The icon and title
        // layout inside it comes entirely from findItemContent, which receives both resource ids.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .then(modifier),
            shape = RoundedCornerShape(16.dp),
            elevation = 2.dp,
        ) {
            FindItemContent(iconResourceId = iconResourceId, titleResourceId = titleResourceId)
        }
    }
}
