/*
 * Builds a full-screen menu of themed travel topics in Compose: a fixed top bar floats over a
 * vertically scrolling list of four sections, each a grid of picture tiles. onCreate sets the
 * content once. The section functions only arrange tiles and give each one a title, a drawable and
 * a page address built from getLang(). Every tile tap goes through ThemeItem, which reports the
 * title to sendTracker and, for a non-empty address, opens WebViewWindow with that address as an
 * extra. The composables share no state beyond the scroll position held in onCreate's content.
 */
package com.melvitix.fusing.module.tourist.theme

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlayTheme : Hilt_PlayTheme() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, so a recreated activity reports the screen again.
        sendTracker(eventName = "主題玩法", titleName = "列表")
        setContent {
            InitStatusBar()
            // The Box draws its children in order, so the tool bar declared after the Column is
            // drawn on top and the list scrolls beneath it.
            Box {
                Column {
                    // Together with the 15dp spacer, the 15dp spacing and the title's 15dp padding
                    // below, the first text starts 85dp down, clear of the 56dp bar.
                    Spacer(Modifier.height(40.dp))
                    // rememberScrollState keeps the offset across recompositions and saves it with
                    // the instance state, so the list position survives recreation.
                    val scrollState = rememberScrollState()
                    // spacedBy(15.dp) puts 15dp between every pair of children, including between
                    // the leading spacer and the title.
                    Column(
                        modifier = Modifier.verticalScroll(scrollState),
                        verticalArrangement = Arrangement.spacedBy(15.dp)
                    ) {
                        Spacer(Modifier.height(15.dp))
                        Text(
                            text = stringResource(R.string.theme_content_title),
                            modifier = Modifier.padding(15.dp),
                            color = Color(0xFF444444),
                            fontSize = 17.sp
                        )
                        // Section order here is the order on screen. Between two sections the gaps
                        // add up: 15dp bottom padding, 15dp spacing, 15dp top padding and the
                        // heading's 15dp vertical padding. That leaves 60dp between one section's
                        // last tile and the next heading's text.
                        Prepare()
                        Hot()
                        Special()
                        Recommend()
                    }
                }
                InitToolBar()
            }
            InitLocation()
        }
    }

    /**
     * Draws a 56dp white bar with rounded bottom corners. Height is applied before
     * statusBarsPadding, so the status bar inset is taken out of those 56dp rather than added to
     * them. For example, a 24dp inset leaves 32dp for the icon and title.
     */
    @Composable
    private fun InitToolBar() {
        Surface(
            color = Color.White,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .statusBarsPadding()
                .shadow(5.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = 16.dp,
                        bottomStart = 16.dp
                    )
                ),
        ) {
            // The back icon and the title overlap in one Box. The title fills the width and
            // centres its text, so it stays centred on the bar whatever the icon's size. The icon
            // box is 40dp after a 10dp start inset, and the inner 7dp padding draws the arrow at
            // 26dp. Tapping it calls finish(), which closes this activity.
            Box {
                // 返回按鈕
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(40.dp)
                        .padding(7.dp)
                        .align(Alignment.CenterStart)
                        .clickable { finish() },
                )
                // 主題標題
                Text(
                    text = stringResource(id = R.string.play_theme),
                    modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .fillMaxWidth(),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }

    /**
     * First section: a heading and a 2-by-2 grid of square tiles. Each Row splits its width by
     * weight(1f) after the 15dp spacing. On a 360dp screen, this Column's 15dp side padding leaves
     * 330dp, so each tile is (330 - 15) / 2 = 157.5dp wide and, through aspectRatio(1f), just as
     * tall.
     */
    @Composable
    private fun Prepare() {
        Column(Modifier.padding(15.dp)) {
            Text(
                text = stringResource(R.string.theme_prepare),
                modifier = Modifier.padding(vertical = 15.dp),
                color = Color(0xFF2A2A2A),
                fontSize = 18.sp
            )
            Column(verticalArrangement = Arrangement.spacedBy(15.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp), verticalAlignment = Alignment.Top) {
                    // The result of getLang() is placed in the path, so one tile opens a different
                    // page for each language.
                    ThemeItem(
                        title = stringResource(R.string.theme_first_visit),
                        image = R.drawable.image_theme_visit,
                        url = "https://travel.tycg.gov.tw/${getLang()}/static-app-page/new-traveler/Intelligent-Taoyuan",
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                    ThemeItem(
                        title = stringResource(R.string.theme_tycg_guide), image = R.drawable.image_theme_raiders,
                        url = "https://travel.tycg.gov.tw/${getLang()}/static-app-page/play-taoyuan/Intelligent-Taoyuan",
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp), verticalAlignment = Alignment.Top) {
                    ThemeItem(
                        title = stringResource(R.string.theme_event), image = R.drawable.image_theme_activity,
                        url = "https://travel.tycg.gov.tw/${getLang()}/static-app-page/season/Intelligent-Taoyuan",
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                    ThemeItem(
                        title = stringResource(R.string.theme_flower), image = R.drawable.image_theme_flower,
                        url = "https://travel.tycg.gov.tw/${getLang()}/static-app-page/flower-viewing/Intelligent-Taoyuan",
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                }
            }
        }
    }

    /**
     * Second section: one wide tile above a row of two squares. The wide tile fills the width with
     * aspectRatio(2f), so at 330dp wide it is 165dp tall.
     */
    @Composable
    private fun Hot() {
        Column(Modifier.padding(15.dp)) {
            Text(
                text = stringResource(R.string.theme_hot_scenic),
                modifier = Modifier.padding(vertical = 15.dp),
                color = Color(0xFF2A2A2A),
                fontSize = 18.sp
            )
            Column(verticalArrangement = Arrangement.spacedBy(15.dp)) {
                ThemeItem(
                    title = stringResource(R.string.theme_beiheng), image = R.drawable.image_theme_beiheng,
                    url = "https://travel.tycg.gov.tw/${getLang()}/static-app-page/indigenous-homelands/Intelligent-Taoyuan",
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2f)
                )
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp), verticalAlignment = Alignment.Top) {
                    // Only a getLang() result equal to "zh-tw" selects the first path segment.
                    // Every other value, including unexpected ones, gets the second.
                    ThemeItem(
                        title = stringResource(R.string.theme_daxi), image = R.drawable.image_theme_old_town,
                        url = if (getLang() == "zh-tw") {
                            "https://travel.tycg.gov.tw/${getLang()}/static-app-page/daxi-a-presidential-township/Intelligent-Taoyuan"
                        } else {
                            "https://travel.tycg.gov.tw/${getLang()}/static-app-page/daxi-old-town/Intelligent-Taoyuan"
                        },
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                    ThemeItem(
                        title = stringResource(R.string.shimen_reservoir), image = R.drawable.image_theme_reservoir,
                        url = "https://travel.tycg.gov.tw/${getLang()}/static-app-page/shihmen-reservoir-tour/Intelligent-Taoyuan",
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                }
            }
        }
    }

    /**
     * Third section, laid out like Prepare: two rows of two square tiles that share the row width
     * equally.
     */
    @Composable
    private fun Special() {
        Column(Modifier.padding(15.dp)) {
            Text(
                text = stringResource(R.string.theme_special),
                modifier = Modifier.padding(vertical = 15.dp),
                color = Color(0xFF2A2A2A),
                fontSize = 18.sp
            )
            Column(verticalArrangement = Arrangement.spacedBy(15.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp), verticalAlignment = Alignment.Top) {
                    ThemeItem(
                        title = stringResource(R.string.theme_mrt), image = R.drawable.image_theme_mrt,
                        url = "https://travel.tycg.gov.tw/${getLang()}/static-app-page/airportmrt/Intelligent-Taoyuan",
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                    ThemeItem(
                        title = stringResource(R.string.theme_night_market),
                        image = R.drawable.image_theme_night_market,
                        url = "https://travel.tycg.gov.tw/${getLang()}/static-app-page/business-district/Intelligent-Taoyuan",
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp), verticalAlignment = Alignment.Top) {
                    ThemeItem(
                        title = stringResource(R.string.theme_factory), image = R.drawable.image_theme_factory,
                        url = "https://travel.tycg.gov.tw/${getLang()}/static-app-page/factory-tours/Intelligent-Taoyuan",
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                    ThemeItem(
                        title = stringResource(R.string.theme_temple), image = R.drawable.image_theme_pray,
                        url = "https://travel.tycg.gov.tw/${getLang()}/static-app-page/temple-blessing-tour/Intelligent-Taoyuan",
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                }
            }
        }
    }

    /**
     * Last section, with the same 2-by-2 layout as Prepare and Special. The tiles differ only in
     * text, drawable and address.
     */
    @Composable
    private fun Recommend() {
        Column(Modifier.padding(15.dp)) {
            Text(
                text = stringResource(R.string.theme_recommend),
                modifier = Modifier.padding(vertical = 15.dp),
                color = Color(0xFF2A2A2A),
                fontSize = 18.sp
            )
            Column(verticalArrangement = Arrangement.spacedBy(15.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp), verticalAlignment = Alignment.Top) {
                    ThemeItem(
                        title = stringResource(R.string.theme_food), image = R.drawable.image_theme_food,
                        url = "https://travel.tycg.gov.tw/${getLang()}/static-app-page/delicious/Intelligent-Taoyuan",
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                    ThemeItem(
                        title = stringResource(R.string.theme_souvenir),
                        image = R.drawable.image_theme_souvenir,
                        url = "https://travel.tycg.gov.tw/${getLang()}/static-app-page/irresistible-souvenirs/Intelligent-Taoyuan",
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(15.dp), verticalAlignment = Alignment.Top) {
                    ThemeItem(
                        title = stringResource(R.string.theme_shopping), image = R.drawable.image_theme_shopping,
                        url = "https://travel.tycg.gov.tw/${getLang()}/static-app-page/shopping-paradise/Intelligent-Taoyuan",
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                    ThemeItem(
                        title = stringResource(R.string.theme_stay), image = R.drawable.image_theme_stay,
                        url = "https://travel.tycg.gov.tw/${getLang()}/static-app-page/recommend/Intelligent-Taoyuan",
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                    )
                }
            }
        }
    }

    /**
     * One tappable picture tile. The caller's modifier is appended after fillMaxSize, clip and
     * clickable, so the rounding and the tap handling always apply, while the caller's weight and
     * aspectRatio set the size. Inside the scrolling list the height is unbounded, so fillMaxSize
     * only fills the width and aspectRatio decides the height. url defaults to an empty string,
     * which gives a tile that is tracked but opens nothing.
     */
    @Composable
    private fun ThemeItem(modifier: Modifier = Modifier, title: String, image: Int, url: String = "") {
        val context = LocalContext.current
        // This Box draws its children in order: the picture, then the darkening circle, then the
        // centred title, so the text always sits on top.
        Box(
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(16.dp))
                .clickable {
                    // The tracker is told about every tap, whether or not a page is then opened.
                    // The tag is the title shown to the user, so it changes with the display
                    // language.
                    sendTracker(
                        eventName = title,
                        titleName = "主題玩法.列表"
                    )
                    // An empty url skips navigation. A non-empty one is passed as is to
                    // WebViewWindow under its parameterUrl key.
                    if (url.isNotEmpty()) {
                        // context comes from LocalContext, read during composition, which here is
                        // this activity, so the new screen opens on top of it.
                        context.startActivity(
                            Intent(context, WebViewWindow::class.java)
                                .putExtra(WebViewWindow.parameterUrl, url)
                        )
                    }
                }
                .then(modifier)
        ) {
            // DefaultImage is laid down first and the real drawable goes over it with
            // ContentScale.Crop. Crop fills the whole tile and trims whichever side overflows; for
            // example, a wide picture on a square tile loses its left and right edges.
            Box {
                DefaultImage(type = DefaultImageType.SQUARE)
                Image(
                    painter = painterResource(id = image),
                    contentDescription = "Banner",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            // A centred circle of 50dp radius (100dp across) is painted in black at alpha 0x1A,
            // that is 26 of 255 or about 10%, to darken the picture behind the title. On a 157.5dp
            // tile it leaves about 29dp of picture on each side.
            Canvas(Modifier.fillMaxSize()) {
                // 繪製圓形背景
                drawCircle(
                    color = Color(0x1A000000), // 灰色背景
                    radius = 50.dp.toPx(), // 圓形半徑
                    center = center // 圓心在中心
                )
            }
            Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                // Font size depends on getLang(): 20sp for ja, ko and zh-tw, and 18sp for en and
                // any other value. The shadow offset and blur are in pixels, so on denser screens
                // the shadow sits closer to the glyphs.
                Text(
                    text = title,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
                    color = Color.White,
                    fontSize = when (getLang()) {
                        "en" -> 18.sp
                        "ja" -> 20.sp
                        "ko" -> 20.sp
                        "zh-tw" -> 20.sp
                        else -> 18.sp
                    },
                    fontWeight = FontWeight.Bold,
                    style = TextStyle(
                        shadow = Shadow(
                            color = Color.Black,
                            offset = Offset(2f, 5f),
                            blurRadius = 2f,
                        ),
                        textAlign = TextAlign.Center
                    )
                )
                // Padding is applied before width and height, so the canvas itself is 25dp by 2dp
                // and the 10dp above and below only spaces it from the title.
                Canvas(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 10.dp)
                        .width(25.dp)
                        .height(2.dp)
                ) {
                    // The line runs along the bottom edge of the canvas. strokeWidth is in pixels,
                    // so the 25dp length scales with screen density but the thickness stays at
                    // 2px.
                    drawLine(
                        color = Color.White,
                        strokeWidth = 2f,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height)
                    )
                }
            }
        }
    }
}
