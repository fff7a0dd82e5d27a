/*
 * Builds an activity screen with a scrolling column (top gap, banner map, description text, then a
 * two-column grid of area tiles) and a toolbar layered over it. onCreate asks the view model for
 * data for the current lang before composing. The grid reads vm.list during composition and draws
 * nothing while it is empty. Each tile loads its cover through vm.getCoverImage. Tapping a tile
 * starts ScenicAreaContent with that TouristModel under the extra key "model".
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.scenicArea.viewModel.AreaViewModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicArea : Hilt_ScenicArea() {

    /**
     * Obtained with viewModels(), so the instance is scoped to this activity and kept across
     * configuration changes.
     */
    private val vm: AreaViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated activity sends the tracker event again.
        sendTracker("景區導覽", "列表")
        // Called before setContent and again on every recreation, even though the retained view
        // model may already hold its list.
        vm.getData(lang)
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        val state = rememberScrollState()
        // Box stacks children in order, so the toolbar declared after the Column draws on top of
        // it. Because the toolbar sits outside the scrolling Column, it stays fixed while the
        // content scrolls.
        Box {
            Column(
                modifier = Modifier
                    .verticalScroll(state)
            ) {

                // This 40dp gap is the only offset from the top. The toolbar is 56dp plus the
                // status bar inset, so the top of the banner can sit beneath it.
                Spacer(Modifier.height(40.dp))
                Banner()
                Text(
                    text = stringResource(id = R.string.tourist_district_description),
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                    color = Color(0x44, 0x44, 0x44),
                    fontSize = 17.sp
                )
                Spacer(modifier = Modifier.height(20.dp))
                // FlowRow is not lazy, so every tile is composed at once and scrolls together with
                // the banner.
                Areas()
            }

            InitToolBar()
        }

    }

    @Composable
    private fun InitToolBar() {
        // The clip comes after the shadow, so it shapes the Surface's content into 16dp rounded
        // bottom corners with square top corners.
        Surface(
            modifier = Modifier
                .background(Color.Transparent)
                .shadow(5.dp)
                .clip(
                    RoundedCornerShape(
                        bottomStart = 16.dp,
                        bottomEnd = 16.dp,
                        topStart = 0.dp,
                        topEnd = 0.dp,
                    )
                ),
        ) {
            // statusBarsPadding is applied before height, so the total bar height is the status
            // bar inset plus 56dp, with the back icon and title inside the 56dp part.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .height(56.dp),
            ) {
                Image(
                    painter = painterResource(id = com.melvitix.fusing.R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // Closes this activity, returning to whatever screen started it.
                            finish()
                        }
                )
                Text(
                    text = stringResource(id = R.string.area_tourist),
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 18.sp
                )
            }
        }
    }

    @Composable
    private fun Banner() {
        // aspectRatio(0.75f) makes the height equal to the width divided by 0.75. For example,
        // 300dp wide gives 400dp tall.
        Image(
            painter = painterResource(id = R.drawable.banner_map_scenic_area),
            contentDescription = "區域地圖",
            modifier = Modifier.aspectRatio(0.75f)
        )
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Areas() {
        // An empty list renders no grid and no placeholder. Only the banner and description show
        // until the list has items.
        if (vm.list.isNotEmpty()) {
            Column(
                modifier = Modifier.padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(15.dp),
                        verticalArrangement = Arrangement.Top,
                        maxItemsInEachRow = 2,
                        content = {
                            for (model in vm.list) {
                                // With at most two items per row, weight(1f) splits the row width
                                // minus the 15dp gap in half, and aspectRatio(1f) makes each tile
                                // square. On a 360dp screen the row is 330dp after the 15dp side
                                // padding, so each tile is (330 − 15) / 2 = 157.5dp. With an odd
                                // count such as 5, a weighted Spacer fills the last row so the
                                // lone tile keeps half width.
                                AreaItem(
                                    Modifier
                                        .weight(1f)
                                        .aspectRatio(1f), model
                                )
                            }
                            if (vm.list.size % 2 != 0) Spacer(modifier = Modifier.weight(1f))
                        },
                    )
                },
            )
        }
    }

    @Composable
    private fun AreaItem(modifier: Modifier = Modifier, model: TouristModel) {
        // Used both to build the Intent and to build the Coil image request.
        val context = LocalContext.current
        // The caller's weight and aspectRatio are appended with then, after this Box's own padding
        // and clip. The 7.5dp top and bottom padding adds up to 15dp between rows, matching the
        // 15dp horizontal gap.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 7.5.dp)
                .clip(RoundedCornerShape(16.dp))
                .clickable {
                    // putExtra with a custom object needs TouristModel to be Parcelable or
                    // Serializable. The receiving screen must read the same "model" key.
                    val intent =
                        Intent(context, ScenicAreaContent::class.java)
                    intent.putExtra("model", model)
                    startActivity(intent)
                }
                .then(modifier)
        ) {

            Box {
                // The default square image is drawn first as an underlay. AsyncImage covers it and
                // crossfades in once the cover loads.
                DefaultImage(type = DefaultImageType.SQUARE)
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(vm.getCoverImage(lang, model.area_id))
                        .crossfade(true)
                        .build(),
                    contentDescription = "Banner",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            // 0x4D000000 is ARGB black at alpha 0x4D, about 30%. It darkens the photo so the white
            // title stays readable.
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawRect(brush = SolidColor(Color(0x4D000000)))
            }

            // lang is compared as exact strings. Only "ja", "ko" and "zh-tw" get 20sp, and any
            // other value, including different casing, falls back to 18sp.
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    val fontSize = when (lang) {
                        "ja", "ko", "zh-tw" -> {
                            20.sp
                        }
                        else -> {
                            18.sp
                        }
                    }
                    Text(
                        text = model.name,
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
                        color = Color.White,
                        fontSize = fontSize,
                        fontWeight = FontWeight.Bold,
                        style = TextStyle(
                            shadow = Shadow(
                                color = Color.Black,
                                offset = Offset(2f, 5f),
                                blurRadius = 2f
                            ),
                            textAlign = TextAlign.Center
                        )
                    )
                    Canvas(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 10.dp)
                            .width(25.dp)
                            .height(2.dp)
                    ) {
                        // Draws a 25×2dp accent bar under the name, with 10dp of vertical padding
                        // around it.
                        drawRect(brush = SolidColor(Color(0xFFF33699)))
                    }
                }
            )

        }
    }
}
