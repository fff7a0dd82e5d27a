/*
 * Builds the discovery screen for English, Japanese and Korean as one vertically scrolling Compose
 * column. InitView stacks the banner image and the scenic card in a Box, so the card overlaps the
 * lower part of the banner. Below them it places the tour and news tiles and a two-column travel
 * planning grid. Each section reads LocalContext and passes it to scenicClick, tourClick,
 * newsClick or otherItem1 to otherItem4, which give the click handlers and grid cells. FindItem is
 * the shared square tile used by the tour and news row.
 */
package com.melvitix.fusing.module.find.find.locale

import android.content.Context
import android.content.Intent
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.other.googlePlace.PlaceList
import com.melvitix.fusing.module.tourist.liveStream.LiveStream

/**
 * 英文、日文、韓文語系使用的探索頁面。
 */
class FindEnJaKo : BasePage() {

    @Composable
    override fun InitView() {
        super.InitView()
        InitLocation()
        // The scroll position is held in remembered state, so recomposition keeps the user's place
        // instead of jumping back to the top.
        val scroll = rememberScrollState(0)

        // verticalScroll comes before background and padding, so the grey fill and the 70dp bottom
        // gap belong to the scrolled content and move with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scroll)
                .background(Color(0xFFF7F7F7))
                .padding(top = 0.dp, bottom = 70.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Box children are drawn in order, so the later Column paints the scenic card over the
            // banner, and the Box takes the size of its largest child.
            Box(
                Modifier,
                contentAlignment = Alignment.TopStart
            ) {

                Banner()

                // The transparent spacer's height is the width divided by 1.5, for example 240dp
                // on a 360dp wide screen, which sets how far down the banner the scenic card
                // begins.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 透明占位實現背景圖片鋪滿
                    Spacer(
                        Modifier.aspectRatio(1.5f)
                    )
                    Scenic()
                }
            }

            // 導覽和新聞列
            TourAndNews()

            // 其他功能網格
            Other()
        }
    }

    @Composable
    private fun Banner() {
        // 主視覺橫幅
        Box(
            Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // With fillMaxWidth and Crop the image height follows the drawable's proportions, and
            // since both masks have a fixed 120dp height, the image decides the banner's height.
            Image(
                painter = painterResource(R.drawable.banner_find),
                contentDescription = "探索單元背景圖",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )

            // One gradient, opaque black to transparent, serves both masks, and the second canvas
            // is turned 180 degrees so it darkens from the bottom edge upward.
            val gradient = Brush.verticalGradient(listOf(Color(0xFF000000), Color(0x00000000)))

            // 頂部漸層遮罩層
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                onDraw = { drawRect(brush = gradient) }
            )
            // 底部漸層遮罩層（旋轉 180 度）
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .rotate(180f)
                    .align(Alignment.BottomCenter),
                onDraw = { drawRect(brush = gradient) }
            )

            // The white title sits at the top centre over the darkest part of the top mask, which
            // keeps it readable on a light image.
            Text(
                text = stringResource(R.string.tab_find),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(15.dp),
                color = Color.White, // 白色標題
                fontSize = 18.sp
            )
        }
    }

    /**
     * 景點
     * 可點擊的熱門旅遊目的地卡片。
     */
    @Composable
    private fun Scenic() {

        // The context is read during composition and passed to scenicClick, whose result becomes
        // the card's click handler.
        val context = LocalContext.current

        // Padding comes before aspectRatio, so the ratio uses the inner width: on a 360dp screen
        // the card is 330dp wide and about 151dp high. Clipping before clickable keeps the touch
        // ripple inside the rounded corners.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 0.dp)
                .aspectRatio(35f / 16f)
                .clip(RoundedCornerShape(16.dp))
                .clickable(
                    onClick = scenicClick(context)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.banner_find_scenic),
                contentDescription = "景點單元背景",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // 背景遮罩
            Canvas(
                modifier = Modifier.fillMaxSize(),
                onDraw = { drawRect(color = Color.Black.copy(alpha = 0.3f)) }
            )

            // The text column is centred in the card and drawn above the 30% black overlay, so the
            // white title, divider and subtitle stay readable on any image.
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.scenic_title),
                    color = Color.White, // 白色標題
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )

                // A 25 by 2dp white bar acts as a divider, and its 10dp vertical padding spaces
                // the two texts apart.
                Canvas(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 10.dp)
                        .width(25.dp)
                        .height(2.dp),
                    onDraw = { drawRect(color = Color.White) }
                )

                Text(
                    text = stringResource(R.string.hot_travel_destination),
                    color = Color.White, // 白色信息文字
                    fontSize = 16.sp
                )
            }
        }
    }

    /**
     * 導覽和新聞列
     * 兩個等寬的導覽與新聞入口。
     */
    @Composable
    private fun TourAndNews() {
        val context = LocalContext.current
        // Both tiles take weight 1 of the width left after 15dp padding on each side and the 15dp
        // spacer: on 360dp each is (360 - 30 - 15) / 2 = 157.5dp. FindItem's aspect ratio then
        // makes each tile square.
        Row(
            modifier = Modifier.padding(15.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The weight modifier reaches the Row because FindItem chains the caller's modifier
            // onto its Surface.
            FindItem(
                modifier = Modifier.weight(1f),
                iconResourceId = R.drawable.icon_find_tour,
                titleResourceId = R.string.guide_menu_tour,
                onClick = tourClick(context)
            )
            // 間距
            Spacer(Modifier.width(15.dp))
            FindItem(
                modifier = Modifier.weight(1f),
                iconResourceId = R.drawable.icon_find_news,
                titleResourceId = R.string.guide_menu_news,
                onClick = newsClick(context)
            )
        }
    }

    /**
     * 其他單元
     * 旅遊規劃標題與兩欄網格。
     */
    @Composable
    private fun Other() {
        val context = LocalContext.current

        // A lazy grid inside the page's vertical scroll must get a finite height or Compose
        // throws. aspectRatio(10/11) on the grid derives that height from its width: 330dp wide
        // gives 363dp tall, with two 157.5dp columns on either side of the 15dp gap.
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.travel_planning),
                modifier = Modifier.padding(bottom = 15.dp),
                color = Color(0xFF2A2A2A),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            // 網格佈局 - 15dp 間距
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.aspectRatio(10f / 11f),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // The four cells fill two rows of the two-column grid, and each builder gets the
                // same context.
                item { otherItem1(context) }
                item { otherItem2(context) }
                item { otherItem3(context) }
                item { otherItem4(context) }
            }
        }
    }

    private fun scenicClick(context: Context): () -> Unit = FindEnJaKoScenicStart(context)
    private fun tourClick(context: Context): () -> Unit = FindEnJaKoTourStart(context)
    private fun newsClick(context: Context): () -> Unit = FindEnJaKoNewsStart(context)

    /** 附近的地點列表（Google 地點），type 依個人頁：1 美食、3 購物、2 住宿。 */
    private fun placesClick(context: Context, type: Int): () -> Unit = {
        context.startActivity(Intent(context, PlaceList::class.java).putExtra("type", type)
            .putExtra("latitude", location?.latitude ?: 0.0).putExtra("longitude", location?.longitude ?: 0.0))
    }

    @Composable
    private fun otherItem1(context: Context) = FindItem(iconResourceId = R.drawable.icon_find_food, titleResourceId = R.string.guide_menu_food, onClick = placesClick(context, 1))
    @Composable
    private fun otherItem2(context: Context) = FindItem(iconResourceId = R.drawable.icon_find_shop, titleResourceId = R.string.guide_menu_shop, onClick = placesClick(context, 3))
    @Composable
    private fun LazyGridItemScope.otherItem3(context: Context) = with(FindEnJaKoOtherGridItem(this@FindEnJaKo, context)) { Content() }
    @Composable
    private fun otherItem4(context: Context) = FindItem(iconResourceId = R.drawable.icon_find_livestream, titleResourceId = R.string.live_stream,
        onClick = { context.startActivity(Intent(context, LiveStream::class.java)) })

    /**
     * 探索單元項目元件
     */
    @Composable
    fun FindItem(
        modifier: Modifier = Modifier,
        iconResourceId: Int = R.drawable.icon_find_tour, // 圖示資源
        titleResourceId: Int = R.string.app_name, // 標題資源
        onClick: () -> Unit = {},
    ) {

        // Surface uses this shape both to clip its content and to outline the 2dp elevation
        // shadow.
        val roundedCornerShape = RoundedCornerShape(16.dp)

        // The caller's modifier comes last, after the full width, square ratio and click handling,
        // so anything it adds is applied on top of these settings.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1F)
                .clickable(onClick = onClick)
                .then(modifier), // 合併外部自定義修飾符

            shape = roundedCornerShape,
            elevation = 2.dp
        ) {
            // FindItemContent receives the icon and title resource ids and draws the inside of the
            // tile.
            FindItemContent(iconResourceId, titleResourceId)
        }
    }
}
