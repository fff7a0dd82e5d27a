/*
 * Shows a screen listing video entries. onCreate records a tracker event, then composes a count
 * line and a lazy list of VideoItem cards from vm.list, with InitToolBar layered over the top. The
 * list is filled by one vm.getData(lang) call launched from composition. Tapping a card hands its
 * url to openBrowser. The view model comes from viewModels, so every composable here reads the
 * same instance, and it outlives recreation of the activity.
 */
package com.melvitix.fusing.module.tourist.video360

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.video360.viewModel.Video360ViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.openBrowser
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class Video360All : Hilt_Video360All() {

    /**
     * Created lazily on first access and scoped to this activity, so loaded data survives
     * configuration changes while the activity itself is rebuilt.
     */
    val vm by viewModels<Video360ViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent once per onCreate, before any content is set, so recreating the activity records
        // another event.
        sendTracker("VR360", "列表")

        setContent {

            InitStatusBar()

            // Children of this Box are stacked in declaration order, so InitToolBar, declared
            // last, paints over the top of the Column instead of pushing it down.
            Box (contentAlignment = Alignment.TopStart) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Reserves room so the first rows start beneath the toolbar that overlaps this
                    // Column.
                    Spacer(modifier = Modifier.height(40.dp))
                    Column(
                        modifier = Modifier.padding(15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Formats the item_count string with the current list size, so it shows
                        // zero until getData has filled vm.list.
                        Text(
                            text = stringResource(R.string.item_count, vm.list.size),
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                            fontSize = 10.sp
                        )
                        // Each video becomes its own lazy item, identified only by its position,
                        // and rows are composed only as they scroll into view.
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(15.dp)) {
                            vm.list.forEach{ video ->
                                item {
                                    VideoItem(model = video)
                                }
                            }
                        }
                    }
                }
                InitToolBar()
            }

            // Keyed on Unit, this starts once when the content first composes and is not restarted
            // by recomposition; a recreated activity composes anew and calls getData again.
            LaunchedEffect(Unit) {
                vm.getData(lang)
            }
        }
    }

    @Composable
    private fun InitToolBar() {
        // Only the two bottom corners are rounded, 16dp each, on a white full-width bar.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .statusBarsPadding()
                .shadow(5.dp)
                .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)),
            color = Color.White
        ) {

            Box {
                // Size 40dp is applied before the 7dp inner padding, leaving a 26dp icon (40 minus
                // 2 × 7) inside a 40dp touch area; tapping it finishes the activity.
                Image(
                    painterResource(R.drawable.icon_back),
                    "返回",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(40.dp)
                        .padding(7.dp)
                        .align(Alignment.CenterStart)
                        .clickable { finish() }
                )

                // Filling the width with centred text keeps the title centred on the bar
                // regardless of the back icon, and long titles end in an ellipsis.
                Text(
                    stringResource(R.string.video360),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

    @Composable
    fun VideoItem(model: TouristModel.Video, isPreview: Boolean = false) {
        val ctx = LocalContext.current

        // The whole card is clickable and its height follows its width: a 350dp wide card gets 350
        // / 2.1875 = 160dp.
        Box(modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .aspectRatio(2.1875f)
            .clickable { openBrowser(ctx, model.url) }) {
            Box {
                // Drawn first as a placeholder; the AsyncImage is layered over it, so the
                // placeholder shows until the banner loads, and it is all that shows when
                // isPreview skips the request.
                DefaultImage(type = DefaultImageType.W16H9)
                if (!isPreview) {
                    AsyncImage(
                        model = ImageRequest.Builder(ctx)
                            .data(model.image)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Banner",
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(), // 確保填滿容器
                        contentScale = ContentScale.Crop // 自動裁剪多餘的部分
                    )
                }
            }

            // Pinned to the bottom of the card, this caption box sits above the image because it
            // is declared after it.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // 創建線性漸層
                val gradient = Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent,
                        Color(0xFF000000) // 黑色，會呈現漸層效果
                    )
                )
                // 繪製背景
                Canvas(modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)) {
                    // Fills the 80dp strip from transparent at its top edge to black at its
                    // bottom, so the white icon and title stay readable on any banner.
                    drawRect(
                        brush = gradient
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painterResource(R.drawable.icon_360_video),
                        "360影片示意圖",
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .size(18.dp),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                    // Kept to one line with an ellipsis, so a long name does not wrap upward off
                    // the dark strip.
                    Text(
                        model.name,
                        color = Color.White,
                        fontSize = 17.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }

}
