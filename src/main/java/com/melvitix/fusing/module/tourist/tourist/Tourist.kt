/*
 * Builds the scrollable guide landing screen: a header image with a title, then three sections of
 * tappable picture cards, each opening another screen or a web page. InitView puts the banner and
 * a column of sections into one Box, so the column draws over the banner; the first section pushes
 * itself down with a spacer so that its heading lands on the banner's darkened lower edge. Which
 * cards appear depends on whether getLang() returns "zh-tw", which adds cards and swaps the first
 * section's card. All cards but one are drawn by TouristItem, which takes the texts, background
 * image and tap action as arguments.
 */
package com.melvitix.fusing.module.tourist.tourist

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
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
import com.melvitix.fusing.module.tourist.backpacker.Backpacker
import com.melvitix.fusing.module.tourist.district.District
import com.melvitix.fusing.module.tourist.flower.Flower
import com.melvitix.fusing.module.tourist.liveStream.LiveStream
import com.melvitix.fusing.module.tourist.scenicArea.ScenicArea
import com.melvitix.fusing.module.tourist.theme.PlayTheme
import com.melvitix.fusing.module.tourist.trail.Trail
import com.melvitix.fusing.module.tourist.video360.Video360All

/**
 * Declares no fields of its own; the only state it keeps is the scroll position remembered inside
 * InitView.
 */
class Tourist : BasePage() {

    /**
     * Composes the whole page as one vertically scrolling Box whose children overlap, after the
     * base InitView has been called.
     */
    @Composable
    override fun InitView() {
        super.InitView()

        val state = rememberScrollState()
        // Order matters here: padding comes after verticalScroll, so the 70dp at the bottom is
        // inside the scrolled content and adds room after the last card instead of shrinking the
        // viewport. Background comes before padding, so the grey also fills that room.
        Box(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(state = state)
                .background(color = Color(0xFFF7F7F7))
                .padding(bottom = 70.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Banner and the Column are children of the same TopStart Box, so the column is drawn
            // over the banner starting at its top edge.
            Banner()
            Column(modifier = Modifier.fillMaxWidth()) {
                Special()
                Topics()
                Virtual()
            }
        }
    }

    /**
     * Header image with dark fades at the top and bottom, so white text stays readable over the
     * photo. Its height is 256/300 of its width, for example 307.2dp on a screen 360dp wide.
     */
    @Composable
    private fun Banner() {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.banner_tourist),
                contentDescription = "導覽背景圖",
                modifier = Modifier.fillMaxWidth()
                    .aspectRatio(ratio = 300f / 256),
                contentScale = ContentScale.Crop
            )
            // One brush running from opaque black to fully transparent, shared by both fade
            // strips.
            val brush = Brush.verticalGradient(listOf(Color(0xFF000000), Color(0x00000000)))
            // Top strip, 120dp tall, darkest at the top, behind the page title.
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                onDraw = {
                    drawRect(brush)
                }
            )
            // The same brush rotated 180 degrees and aligned to the bottom, so this strip is
            // darkest at the banner's lower edge, where the first section heading is drawn.
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .rotate(180f)
                    .align(Alignment.BottomCenter),
                onDraw = {
                    drawRect(brush)
                }
            )
            Text(
                stringResource(R.string.tab_navigation),
                modifier = Modifier.align(Alignment.TopCenter).padding(15.dp),
                color = Color.White,
                fontSize = 18.sp
            )
        }
    }

    /**
     * First section. Its heading is white because the Spacer places it over the banner. The spacer
     * is 0.6 of the width tall and the banner 256/300 of it, so on a 360dp screen the heading
     * starts at 216 + 15 = 231dp. That is inside the lower fade, which runs from 187.2dp to
     * 307.2dp.
     */
    @Composable
    private fun Special() {
        val context = LocalContext.current
        // This spacer pushes the section down from the top of the shared Box. Changing its ratio
        // moves the white heading off the dark fade.
        Spacer(Modifier.aspectRatio(ratio = 10f / 6))
        Column(modifier = Modifier.padding(15.dp)) {
            Text(
                stringResource(R.string.tourist_special),
                color = Color.White,
                fontSize = 18.sp
            )
            // For "zh-tw" this section shows a plain white text card that opens Trail. For any
            // other value it shows the District card instead, and Topics then leaves District out,
            // so District appears exactly once either way.
            if (getLang() == "zh-tw") {
                // The card's look comes from modifier order: shadow and clip use the same 16dp
                // rounded shape, the white background is drawn inside the clip, and the second
                // padding spaces the texts inside it.
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 7.5.dp)
                        .shadow(elevation = 4.dp, shape = RoundedCornerShape(16.dp))
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.White)
                        .padding(15.dp)
                        .clickable(onClick = { context.startActivity(Intent(context, Trail::class.java)) }),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("精選登山步道", color = Color(42, 42, 24), fontSize = 16.sp)
                    Text(
                        text = "想要享受神木森林浴，還是走訪古道秘境呢?\n\uD83C\uDF05⛰\uD83C\uDF04",
                        modifier = Modifier.padding(top = 10.dp),
                        color = Color(42, 42, 24),
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                TouristItem(
                    stringResource(R.string.district_tourist),
                    stringResource(R.string.district_tourist_subtitle),
                    R.drawable.banner_district
                ) {
                    context.startActivity(Intent(context, District::class.java))
                }
            }
        }
    }

    /**
     * Second section, with cards in a fixed order. District, Backpacker and Flower appear only for
     * "zh-tw", while ScenicArea and PlayTheme always appear.
     */
    @Composable
    private fun Topics() {
        val context = LocalContext.current
        Column(modifier = Modifier.padding(15.dp)) {
            Text(
                stringResource(R.string.tourist_topics),
                color = Color(42, 42, 42),
                fontSize = 18.sp
            )
            // Counterpart to the else branch in Special: District is listed here only when Special
            // used its slot for Trail.
            if (getLang() == "zh-tw") {
                TouristItem(
                    stringResource(R.string.district_tourist),
                    stringResource(R.string.district_tourist_subtitle),
                    R.drawable.banner_district,
                ) {
                    context.startActivity(Intent(context, District::class.java))
                }
            }
            TouristItem(
                stringResource(R.string.area_tourist),
                stringResource(R.string.area_tourist_subtitle),
                R.drawable.banner_area_tourist
            ) {
                context.startActivity(Intent(context, ScenicArea::class.java))
            }
            if (getLang() == "zh-tw") {
                TouristItem(
                    stringResource(R.string.backpacker_title),
                    stringResource(R.string.backpacker_title_subtitle),
                    R.drawable.banner_hiking
                ) {
                    context.startActivity(Intent(context, Backpacker::class.java))
                }
                TouristItem(
                    stringResource(R.string.flower_viewing),
                    stringResource(R.string.flower_viewing_subtitle),
                    R.drawable.banner_flower_viewing
                ) {
                    context.startActivity(Intent(context, Flower::class.java))
                }
            }
            TouristItem(
                stringResource(R.string.tourist_theme),
                stringResource(R.string.tourist_theme_subtitle),
                R.drawable.banner_tourist_theme
            ) {
                context.startActivity(Intent(context, PlayTheme::class.java))
            }
        }
    }

    /**
     * Third section. The LiveStream and Video360All cards always appear; the two web-page cards
     * between them appear only for "zh-tw".
     */
    @Composable
    private fun Virtual() {
        val context = LocalContext.current
        Column(modifier = Modifier.padding(15.dp)) {
            Text(
                stringResource(R.string.virtual_tour),
                color = Color(42, 42, 42),
                fontSize = 18.sp
            )
            TouristItem(
                stringResource(R.string.live_stream),
                stringResource(R.string.live_stream_subtitle),
                R.drawable.banner_live_stream
            ) {
                context.startActivity(Intent(context, LiveStream::class.java))
            }
            if (getLang() == "zh-tw") {
                TouristItem(
                    stringResource(R.string.immersive_tour),
                    stringResource(R.string.immersive_tour_subtitle),
                    R.drawable.banner_immersive_tour
                ) {
                    // Opens the page in a Custom Tab rather than in an activity of this app. The
                    // title is hidden from the tab's toolbar, the app's identity is not shared
                    // with the browser, and a new builder is made on every tap.
                    CustomTabsIntent.Builder()
                        .setShowTitle(false)
                        .setShareIdentityEnabled(false)
                        .build()
                        .launchUrl(
                            context,
                            Uri.parse("https://portal.example/zh-tw/static-app-page/immersive/Intelligent-Taoyuan")
                        )
                }
                TouristItem(
                    stringResource(R.string.virtual_tour),
                    stringResource(R.string.virtual_tour_subtitle),
                    R.drawable.banner_virtual_tour
                ) {
                    // Same launch settings as the card above, for a different page.
                    CustomTabsIntent.Builder()
                        .setShowTitle(false)
                        .setShareIdentityEnabled(false)
                        .build()
                        .launchUrl(
                            context,
                            Uri.parse("https://portal.example/zh-tw/static-app-page/digital-twin/Intelligent-Taoyuan")
                        )
                }
            }
            TouristItem(
                stringResource(R.string.video360),
                stringResource(R.string.video360_subtitle),
                R.drawable.banner_video_360
            ) {
                context.startActivity(Intent(context, Video360All::class.java))
            }
        }
    }

    /**
     * Shared card: a background image in a 35:16 box with rounded corners, a dark veil, and a
     * centred title, a short pink bar and a subtitle. onClick defaults to an empty action, so a
     * card given no action still renders but does nothing when tapped.
     */
    @Composable
    private fun TouristItem(
        title: String,
        subTitle: String,
        backgroundResId: Int,
        onClick: () -> Unit = {}
    ) {
        // Vertical padding is applied before aspectRatio, so the 35:16 ratio applies to the card
        // itself, not to the 7.5dp gaps around it. On a column 330dp wide the card is about
        // 150.9dp tall.
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 7.5.dp)
                .aspectRatio(ratio = 35f / 16)
                .clickable(onClick = onClick)
                .clip(shape = RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Crop fills the whole card whatever the image's own shape and trims the overflow.
            Image(
                painter = painterResource(backgroundResId),
                contentDescription = "導覽物件單元背景",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Translucent black drawn over the whole image so the white texts keep their contrast;
            // alpha 0x4D is about 30%.
            Canvas(
                modifier = Modifier.fillMaxSize(),
                onDraw = {
                    drawRect(Color(0x4D000000))
                }
            )
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Titles use 22sp for "ja", "ko" and "zh-tw" and 18sp for any other value,
                // including unknown ones. The offset black shadow adds contrast on top of the
                // veil.
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = if (getLang() == "ja" || getLang() == "ko" || getLang() == "zh-tw") {
                        22.sp
                    } else {
                        18.sp
                    },
                    fontWeight = FontWeight.Bold,
                    style = TextStyle(
                        shadow = Shadow(
                            color = Color.Black,
                            offset = Offset(2f, 5f),
                            blurRadius = 2f
                        )
                    )
                )
                // A 25dp by 2dp accent bar; its 10dp vertical padding spaces it from the two
                // texts.
                Canvas(
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp)
                        .width(25.dp)
                        .height(2.dp),
                    onDraw = {
                        drawRect(Color(0xFFF33699))
                    }
                )
                // Same language rule as the title, at 16sp versus 14sp.
                Text(
                    text = subTitle,
                    color = Color.White,
                    fontSize = if (getLang() == "ja" || getLang() == "ko" || getLang() == "zh-tw") {
                        16.sp
                    } else {
                        14.sp
                    },
                    style = TextStyle(
                        shadow = Shadow(
                            color = Color.Black,
                            offset = Offset(2f, 5f),
                            blurRadius = 2f
                        )
                    )
                )
            }
        }
    }
}
