/*
 * A screen that lists 360-degree videos passed in through the launching intent and hands the
 * chosen one to the YouTube app for playback. onCreate reads the list once, then composes a
 * scrolling column with one card per video and a toolbar stacked over it. Each card built by
 * VideoItem shows a placeholder, a cover image, a dark gradient and the video name. Tapping a card
 * launches a YouTube play intent, and the back icon closes the activity.
 */
package com.melvitix.fusing.module.tourist.scenicArea.page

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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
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
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.google.android.youtube.player.YouTubeIntents
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class Video360 : Hilt_Video360() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller must put an ArrayList of TouristModel.Video under the key "list". The cast is
        // unchecked, so the element type is not verified here.
        val list = intent.getSerializableExtra("list") as ArrayList<TouristModel.Video>
        setContent {
            InitStatusBar()
            // The Box stacks its children, so the toolbar composed after the Column is drawn on
            // top of the scrolling list.
            Box {
                Column {
                    // Before the first card there is this 40dp spacer, then 15dp of column
                    // padding, the 15dp spacer and one 15dp spacedBy gap, which is 85dp in total.
                    Spacer(modifier = Modifier.height(40.dp))
                    val scrollState = rememberScrollState()
                    Column(
                        modifier = Modifier
                            .verticalScroll(scrollState)
                            .padding(15.dp),
                        verticalArrangement = Arrangement.spacedBy(15.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.height(15.dp))
                        // Cards appear in list order. An empty list leaves only the toolbar and
                        // the empty scroll area.
                        list.forEach {
                            VideoItem(it)
                        }
                    }
                }
                InitToolBar()
            }
            InitLocation()
        }
    }

    @Composable
    private fun InitToolBar() {
        // statusBarsPadding comes before the 56dp height, so the status-bar inset is added to
        // those 56dp and not taken out of them. Only the bottom corners are rounded, with a 16dp
        // radius.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(56.dp)
                .shadow(5.dp)
                .clip(
                    RoundedCornerShape(
                        0.dp, 0.dp, 16.dp, 16.dp
                    )
                ),
            color = Color.White
        ) {
            Box {
                // The 40dp size with 7dp inner padding gives a 26dp glyph inside a larger tap
                // target. Tapping it calls finish().
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(40.dp)
                        .padding(7.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            finish()
                        }
                )
                // The title fills the full width and is centered, so it stays centered on the bar
                // however wide the back icon is. A long title ends in an ellipsis.
                Text(
                    text = stringResource(R.string.video360), modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(), fontSize = 18.sp,
                    textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

    @Composable
    private fun VideoItem(video: TouristModel.Video, isPreview: Boolean = false) {
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(35f / 16f)
                .clickable {
                    // Strip the embed prefix to get the bare YouTube video id
                    context.startActivity(
                        YouTubeIntents.createPlayVideoIntentWithOptions(
                            context, video.url.replace("https://www.youtube.com/embed/", ""), true, false
                        )
                    )
                }
        ) {
            Box {

                // The placeholder is drawn first, so it stays visible until the cropped cover
                // image loads on top of it, or if that load fails.
                DefaultImage(type = DefaultImageType.W16H9)

                if (!isPreview) {
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(video.image)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Banner",
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        contentScale = ContentScale.Crop,
                    )
                }

            }

            // This overlay is pinned to the bottom of the card, above the image layers.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Going from transparent at the top to black at the bottom of an 80dp strip
                // darkens the image behind the white icon and name.
                val gradient = Brush.verticalGradient(
                    listOf(
                        Color.Transparent, Color.Black
                    )
                )
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                ) {
                    drawRect(gradient)
                }

                // The 15dp padding keeps the icon and name inside the gradient strip and away from
                // the rounded edges.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_360_video),
                        contentDescription = "360影片示意圖",
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .size(18.dp),
                        colorFilter = ColorFilter.tint(Color.White)
                    )

                    // The name is limited to one line and is cut with an ellipsis, so long names
                    // never grow the card.
                    Text(
                        text = video.name,
                        color = Color.White,
                        fontSize = 17.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}
