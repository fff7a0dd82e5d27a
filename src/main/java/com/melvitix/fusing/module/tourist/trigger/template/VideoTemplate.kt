/*
 * Builds a Compose detail screen for a video item: the scenic name, the item name, a tappable
 * YouTube thumbnail, the description and an optional list of related links. GetTemplate creates a
 * short-lived VideoTemplate and calls InitView, which places InitVideo and one LinkItem per link.
 * InitView and InitVideo each call viewModel() for TriggerPageViewModel; with the same
 * ViewModelStoreOwner both get the same instance, so both read the same model and detailModel.
 * Tapping the thumbnail starts the YouTube app through an intent, and tapping a link row passes
 * its URL to openBrowser.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.openBrowser
import com.google.android.youtube.player.YouTubeIntents

class VideoTemplate {
    companion object {
        @Composable
        fun GetTemplate() {
            // The instance holds no state; it exists only so the private composables can be
            // called.
            VideoTemplate().InitView()
        }
    }

    @Composable
    private fun InitView() {
        // viewModel() is scoped to the current ViewModelStoreOwner, so this screen shares its data
        // with whatever else uses the same owner.
        val triggerViewModel = viewModel<TriggerPageViewModel>()
        val context = (LocalContext.current)
        Column() {
            Column(modifier = Modifier.padding(15.dp)) {
                // If model or detailModel is still null, the Text lines render empty strings
                // instead of failing.
                Text(
                    text = triggerViewModel.model?.scenicName ?: "",
                    color = Color(0xFF444444),
                    fontSize = 14.sp
                )
                Text(
                    text = triggerViewModel.detailModel?.name ?: "",
                    modifier = Modifier.padding(top = 10.dp),
                    color = Color(0xFF181818),
                    fontSize = 23.sp,
                )
            }
            InitVideo()
            Text(
                text = triggerViewModel.detailModel?.description ?: "",
                modifier = Modifier.padding(15.dp),
                color = Color(0xFF444444),
                fontSize = 15.sp
            )
            // The links section shows only when links is non-null and has at least one entry, so
            // no empty header appears.
            triggerViewModel.detailModel?.links?.let { list ->
                if (list.isNotEmpty()) {
                    Column(modifier = Modifier.padding(15.dp)) {
                        Text(
                            text = stringResource(R.string.related_link),
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                            color = Color(0xFF2A2A2A),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        // Rows keep the order of the links list.
                        list.forEach {
                            LinkItem(it.title, it.url)
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun InitVideo() {
        val context = (LocalContext.current)
        val triggerViewModel = viewModel<TriggerPageViewModel>()

        // The film field holds a YouTube embed URL; stripping the prefix leaves the video id
        val imageUrl =
            "https://i.ytimg.com/vi/${triggerViewModel.detailModel?.film?.replace("https://www.youtube.com/embed/","")}/0.jpg"
        // The thumbnail address above takes the film value with the embed prefix removed and
        // places it in the 0.jpg path; if film lacks that prefix, the whole value is placed there
        // unchanged.
        Box(
            modifier = Modifier
                .aspectRatio(4f / 3f)
                .clickable {
                    // The id is derived again at tap time, so the intent uses the detailModel
                    // current at the click rather than at composition.
                    val videoId = triggerViewModel.detailModel?.film?.replace("https://www.youtube.com/embed/","")
                    // The two flags ask the YouTube app to play in fullscreen and not to close
                    // when the video ends.
                    val intent = YouTubeIntents.createPlayVideoIntentWithOptions(context, videoId, true, false)
                    context.startActivity(intent)
                }
        ) {
            // Box draws its children in order, so this placeholder lies underneath and shows while
            // the thumbnail loads or if it fails.
            DefaultImage(type = DefaultImageType.W4H3)

            // The thumbnail is cropped to fill the 4:3 box and blurred by 5dp, so the play icon
            // stands out.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "Banner",
                modifier = Modifier
                    .fillMaxSize()
                    .blur(5.dp),
                contentScale = ContentScale.Crop
            )

            // Drawn last, the translucent white circle sits on top of the image, centered in the
            // box.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(Color(0x4DFFFFFF))
                    .padding(10.dp)
                    .align(Alignment.Center)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_play),
                    contentDescription = "播放圖示",
                    modifier = Modifier.size(30.dp)
                )
            }
        }

    }

    @Composable
    private fun LinkItem(
        title: String,
        url: String
    ) {
        val context = (LocalContext.current)
        // Modifier order matters here: the outer padding spaces the rows, the 4dp padding after
        // shadow leaves room for the shadow, and clickable comes after clip so the ripple stays
        // inside the rounded shape. RoundedCornerShape(25) means 25 percent corners.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable {
                    // The whole card is the tap target, not just the title.
                    openBrowser(context, url)
                }
        ) {
            Row(
                modifier = Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_out_link),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                // The Spacer acts as a 1dp by 15dp vertical divider with 5dp on each side.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7)),
                )
                // weight(1f) gives the title the width left after the icon and divider; long
                // titles are cut to one line with an ellipsis.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }
}
