/*
 * Shows a scrolling list of flowers grouped by season, under a banner image and a floating back
 * button. onCreate asks the view model for the data before composing, and the list then reads
 * vm.flowers on each composition, keyed by each season's name resource id. Every season header
 * keeps its own collapsed state, and tapping a flower starts a detail request on the view model
 * while a loading dialog covers the screen until that request's callback runs.
 */
package com.melvitix.fusing.module.tourist.flower

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.flower.enumeration.Season
import com.melvitix.fusing.module.tourist.flower.model.FlowerModel
import com.melvitix.fusing.module.tourist.flower.viewModel.FlowerViewModel
import com.melvitix.fusing.util.compose.LoadingDialog
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class Flower : Hilt_Flower() {
    /**
     * Created lazily by the viewModels delegate, so the same instance is shared by onCreate and
     * every composable below.
     */
    val vm by viewModels<FlowerViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, which is why the toolbar and list apply
        // statusBarsPadding and navigationBarsPadding themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Runs before setContent, so the first composition may see an empty or partial vm.flowers,
        // and seasons with no entry yet are simply skipped.
        vm.getFlowers((lang))
        sendTracker("四季花況", "列表")
        setContent {
            InitStatusBar(color = Color.Transparent)
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        val scrollState = rememberScrollState()
        // Children of a Box are stacked in order, so the toolbar composed after the scrolling
        // Column sits on top of it and stays fixed while the content scrolls.
        Box {
            Column(
                modifier = Modifier.verticalScroll(scrollState)
            ) {
                // The aspect ratio derives the banner height from the screen width, and Crop fills
                // that box without distortion.
                Image(
                    painter = painterResource(id = R.drawable.banner_flower),
                    contentDescription = "四季花況橫幅圖",
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.1726283f),
                    contentScale = ContentScale.Crop
                )

                InitList()
            }

            InitToolBar()
        }
    }

    @Composable
    private fun InitToolBar() {
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .height(56.dp)
        ) {
            // The translucent white circle keeps the white back icon visible over the banner
            // image.
            Box(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(color = Color(0x4DFFFFFF))
                    .padding(7.dp)
                    .align(Alignment.CenterStart)
                    .clickable {
                        // Goes through the dispatcher so any registered back callbacks get the
                        // event before the activity finishes.
                        onBackPressedDispatcher.onBackPressed()
                    },
            ) {
                Icon(
                    painter = painterResource(R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.fillMaxSize(),
                    tint = Color.White
                )
            }
        }
    }

    @Composable
    private fun InitList() {
        Column(
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(15.dp)
                .navigationBarsPadding()
        ) {
            // Groups appear in the declaration order of Season, not in the order of the map.
            for (season in Season.values()) {
                // A season whose name resource id has no entry in vm.flowers renders nothing.
                vm.flowers[season.nameResouceId]?.let {
                    SeasonGroup(stringResource(season.nameResouceId), it)
                }
            }

        }
    }

    @Composable
    private fun SeasonGroup(s: String, list: List<FlowerModel>) {
        // The state is remembered per group, so each season collapses on its own, and the state is
        // lost when the group leaves composition.
        val display = remember { mutableStateOf(false) }

        Column {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // First character highlighted, rest in dark grey
                val t = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = Color(0xF3, 0x36, 0x99),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // The title must be non-empty, because s[0] throws on an empty string.
                        append(s[0])
                    }
                    withStyle(
                        SpanStyle(
                            color = Color(0x2A, 0x2A, 0x2A),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // For a one-character title this appends an empty string, so only the
                        // highlighted part shows.
                        append(s.substring(1))
                    }
                }

                // Weight 1f lets the title take all space left by the 34 dp icon, so the whole row
                // width toggles the group.
                Text(
                    text = t,
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 15.dp)
                        .weight(1f)
                        .clickable { display.value = !display.value }
                )

                // The icon picks its drawable from the same state, so it flips together with the
                // list visibility.
                Image(
                    painter = painterResource(
                        if (display.value) R.drawable.icon_flower_explore else R.drawable.icon_flower_collapsed
                    ),
                    contentDescription = "列表收合提示",
                    modifier = Modifier
                        .size(34.dp)
                        .clickable { display.value = !display.value }
                )
            }

            // The list is shown while display is false, so every group starts expanded and the
            // first tap hides it.
            AnimatedVisibility(visible = !display.value) {
                Column {
                    list.forEach {
                        FlowerItem(it)
                    }
                }
            }
        }

    }

    @Composable
    fun FlowerItem(
        model: FlowerModel
    ) {
        val context = LocalContext.current
        // Local to each item, so only the tapped row shows its loading dialog.
        val waiting = remember { mutableStateOf(false) }
        // Shadow comes before clip so it is drawn outside the clipped rounded card; the 2 dp
        // padding leaves room for it to show. RoundedCornerShape(15) rounds by 15 percent of the
        // shorter side.
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(15),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(2.dp)
                .clip(RoundedCornerShape(15))
                .background(color = Color.White)
                .fillMaxWidth()
                .height(100.dp)
                .clickable {
                    // Set before the request starts so the dialog appears at once; a second tap
                    // during the request starts another request.
                    waiting.value = true
                    // The trailing lambda is the only place that clears waiting, so the dialog
                    // stays until the view model invokes it; it then opens FlowerContent with the detail.
                    vm.getFlowerDetail(lang, model.id) {
                        waiting.value = false
                        context.startActivity(Intent(context, FlowerContent::class.java).putExtra("model", it))
                    }

                }
        ) {
            // Coil builds the request from model.image and fades the loaded image in; the image
            // keeps a fixed 100 dp square, matching the row height.
            val imageRequest = ImageRequest
                .Builder(context)
                .data(model.image)
                .crossfade(true)
                .build()
            AsyncImage(
                model = imageRequest,
                contentDescription = "收藏封面圖",
                modifier = Modifier.size(100.dp),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
            ) {
                Text(
                    text = model.name,
                    fontSize = 17.sp,
                    color = Color(0xFF444444)
                )
                Text(
                    text = model.subtitle,
                    fontSize = 12.sp,
                    color = Color(0xFF444444),
                    modifier = Modifier.padding(
                        top = 5.dp
                    )
                )
            }

        }

        // Composed outside the Row, so the dialog is not clipped by the card's shape or size.
        if (waiting.value)
            LoadingDialog()

    }

}
