/*
 * Shows a trail's nearby scenic spots as a horizontally scrolling row of image cards inside a
 * Compose activity. Scenic asks vm.getScenics for the list using model.id and the current
 * language, then hands each entry to ScenicItem. ScenicItem fetches that entry's cover URL and
 * stacks the image, a shading gradient and the name in one card. Tapping a card starts
 * ScenicContent with the tapped ScenicModel attached as a Serializable extra.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Intent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

/**
 * Hilt's entry-point annotation lets this activity receive injected fields, which the activity
 * needs before any composable here reads them.
 */
@AndroidEntryPoint
class TrailContent : BaseComposeActivity() {

    @Composable
    private fun Scenic() {
        // The list is fetched directly in the composable body without remember, so the call runs
        // again on every recomposition of Scenic.
        val scenics = vm.getScenics(model.id, getLang())
        // With an empty list nothing is emitted, so the heading and spacer vanish along with the
        // row instead of leaving an empty titled section.
        if (scenics.isNotEmpty()) {
            Column(
                modifier = Modifier.padding(top = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "周邊景點",
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                    color = Color(0xFF2A2A2A),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(
                    modifier = Modifier.height(10.dp)
                )

                // Content padding of 15dp lines the first card up with the heading's 15dp inset
                // while still letting cards scroll to the screen edges; spacedBy puts 10dp only
                // between cards.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 15.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // No key is given, so items are tracked by position in the list.
                    items(scenics) { ScenicItem(it) }
                }
            }
        }
    }

    @Composable
    internal fun ScenicItem(model: ScenicModel) {
        val context = LocalContext.current
        val scenicCoverImageUrl = vm.getScenicCoverImageUrl(getLang(), model.dataId)
        // A width of 200dp with aspect ratio 1.3333334 gives a card 150dp tall, a 4:3 shape that
        // Crop fills by trimming the image edges.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .width(200.dp)
                .aspectRatio(1.3333334f)
                .clickable {
                    // The activity itself is the Context here; the Serializable cast requires
                    // ScenicModel to implement Serializable, otherwise the tap throws
                    // ClassCastException.
                    val intent = Intent(this@TrailContent, ScenicContent::class.java)
                    intent.putExtra("model", model as Serializable)
                    startActivity(intent)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The placeholder drawable shows until loading completes, and crossfade blends the
            // loaded image in over it.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(scenicCoverImageUrl)
                    .placeholder(R.drawable.default_image_16x9)
                    .crossfade(true)
                    .build(),
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // Dark shade at the bottom so the name stays readable over the image
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .align(Alignment.BottomCenter)
            ) {
                // With no size argument the rectangle fills the whole canvas, 100dp of the 150dp
                // card, fading from clear at its top to 60% black at the card's bottom.
                drawRect(
                    brush = Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f))
                    )
                )
            }

            // The Box draws children in order, so the name, declared last, lands above both image
            // and shade; longer names stop at two lines with an ellipsis.
            Text(
                model.name,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(15.dp),
                color = Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }

}
