/*
 * Shows a scrollable screen of backpacker entries: a banner image, a summary text, then one
 * tappable card per model in the view model's list, with a translucent toolbar pinned over the
 * top. onCreate asks the view model for data using lang before setting the Compose content, and
 * Data builds its cards from vm.list. Tapping a card starts BackpackerContent with that card's
 * model passed as the extra "model".
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.module.tourist.backpacker.viewModel.BackpackerViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class Backpacker : Hilt_Backpacker() {

    /**
     * The viewModels delegate creates the view model on first access and keeps it across
     * configuration changes.
     */
    private val vm by viewModels<BackpackerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sendTracker("背包客推薦", "列表")

        // Lets content draw behind the system bars, so the navigationBarsPadding and
        // statusBarsPadding modifiers below keep the list and toolbar out from under them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Called before setContent so the load is already requested when Data first reads vm.list.
        vm.getData(lang)
        setContent {
            // Alpha 0xE6 is 230 of 255, about 90% opaque white, matching the toolbar colour.
            InitStatusBar(Color(255, 255, 255, 0xE6))
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // Children of a Box are drawn in order, so the toolbar, placed after the Column, sits on
        // top of the scrolling content and the content shows faintly through its translucent
        // colour.
        Box {

            // navigationBarsPadding keeps the last card above the navigation bar once the list is
            // scrolled to the end.
            Column(modifier = Modifier
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()) {
                Banner()
                Summary()
                Data()
            }

            InitToolBar()
        }
    }

    @Composable
    private fun InitToolBar() {
        val color = Color(255, 255, 255, 0xE6)

        // Only the bottom corners are rounded because the top edge runs under the status bar.
        val shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)

        Surface(
            modifier = Modifier
                .fillMaxWidth(),
            shape = shape,
            color = color
        ) {
            Box(Modifier
                .statusBarsPadding()
                .height(56.dp)) {

                Image(painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable { finish() })

                // The title takes 45% of the width, centred, so it stays clear of the back icon:
                // on a 360dp screen it spans 99dp to 261dp, while the icon with its padding ends
                // at 50dp.
                Text(
                    text = stringResource(id = R.string.backpacker_title),
                    modifier
                    = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(0.45f),
                    color = Color(42, 42, 42),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

    @Composable
    private fun Banner() {
        // aspectRatio(0.75f) is width over height, so the banner is a third taller than it is
        // wide, e.g. 360dp wide gives 480dp tall.
        Image(
            painter = painterResource(id = R.drawable.banner_map_backpacker),
            contentDescription = "背包客地圖",
            modifier = Modifier.aspectRatio(0.75f)
        )
    }

    @Composable
    private fun Summary() {
        Text(
            text = stringResource(id = R.string.backpacker_summary),
            modifier = Modifier.padding(15.dp),
            color = Color(68, 68, 68),
            fontSize = 17.sp
        )
    }

    @Composable
    private fun Data() {
        Column(modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp)) {
            // One card per entry in list order; an empty list leaves only the banner and summary
            // on screen.
            vm.list.forEach {
                BackpackerItem(model = it)
            }
        }
    }

    @Composable
    private fun BackpackerItem(model: BackpackerModel) {
        val context = LocalContext.current

        // A 35:16 ratio makes a card 350dp wide 160dp tall. clip comes after clickable, so it
        // rounds the image, scrim and text drawn inside but not the clickable's own region.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(35f / 16)
                .clickable {
                    Intent(context,
                        BackpackerContent::class.java).apply {
                        // BackpackerContent must read the model back under this same "model" key.
                        putExtra("model", model)
                    }.let { startActivity(it) }
                }
                .clip(RoundedCornerShape(16.dp))
        ) {
            Box(modifier = Modifier.fillMaxSize()) {

                // Drawn first as a placeholder; the AsyncImage above it covers it once the cover
                // image paints, and it stays visible whenever AsyncImage draws nothing.
                DefaultImage(type = DefaultImageType.W16H9)

                AsyncImage(model = ImageRequest.Builder(context)
                    .data(model.coverImage).crossfade(true).build(),
                    contentDescription = "背包客單元背景",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            Canvas(modifier = Modifier.fillMaxSize()) {
                // Alpha 0x4D is 77 of 255, roughly a 30% black overlay that darkens the photo so
                // the white text stays readable.
                drawRect(brush = SolidColor(Color(0x4D000000)))
            }

            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Uses 20sp when lang is "ja", "ko" or "zh-tw" and 18sp for any other value, e.g.
                // "en" gives 18sp; the black shadow offset by (2, 5) also helps the text stand out
                // against bright photos.
                Text(
                    text = model.name,
                    color = Color.White,
                    fontSize =
                    if (lang == "ja" || lang == "ko" || lang == "zh-tw")
                        20.sp
                    else
                        18.sp,
                    fontWeight = FontWeight.Bold,
                    style = TextStyle(
                        shadow = Shadow(
                            color = Color.Black, offset = Offset(2f, 5f), blurRadius = 2f
                        )
                    )
                )

                // A 25dp by 2dp bar with 10dp of padding above and below separates the name from
                // the subtitle.
                Canvas(
                    modifier = Modifier
                        .padding(0.dp, 10.dp)
                        .width(25.dp)
                        .height(2.dp)
                ) {
                    drawRect(brush = SolidColor(Color(0xFFF33699)))
                }

                // Same language rule as the name, one step smaller: 15sp for "ja", "ko" or
                // "zh-tw", otherwise 14sp.
                Text(
                    text = model.subtitle,
                    color = Color.White,
                    fontSize =
                    if (lang == "ja" || lang == "ko" || lang == "zh-tw")
                        15.sp
                    else
                        14.sp,
                    style = TextStyle(
                        shadow = Shadow(
                            color = Color.Black, offset = Offset(2f, 5f), blurRadius = 2f
                            )
                        )
                )
            }
        }
    }
}
