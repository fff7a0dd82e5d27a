/*
 * Renders a tappable card for one event inside a class marked @AndroidEntryPoint that extends
 * Hilt_DistrictContent. The card shows a square cover image on the left, with the event's date
 * range and title stacked on the right. Tapping the card opens EventDetailActivity and passes
 * along the event's uuidEvent. The composable reads only the EventModel it is given, and the only
 * state it holds is the Context taken from composition.
 */
package com.melvitix.fusing.module.tourist.district

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.module.find.event.EventDetailActivity
import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DistrictContent : Hilt_DistrictContent() {

    // Card for one event: cover image on the left, date range and title on the right.
    @Composable
    private fun EventItem(model: EventModel) {
        // The Context is read once during composition and then shared by the click handler, which
        // starts the detail screen, and by the image request builder.
        val context = LocalContext.current
        // Modifier order matters here. The shadow sits outside the 4dp padding, and the clip comes
        // before the background so the white fill gets rounded corners. Clickable comes last, so
        // its touch area and ripple stay inside the clipped shape.
        Box(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(20),
                    ambientColor = Color(0x29000000),
                    spotColor = Color(0x29000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable {
                    val intent = Intent(context, EventDetailActivity::class.java)
                    // The detail screen must read the extra under this same "uuidEvent" key, or it
                    // will not receive the event identifier.
                    intent.putExtra("uuidEvent", model.uuidEvent)
                    context.startActivity(intent)
                },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A fixed 100dp square where later children draw over earlier ones.
                // ContentScale.Crop fills the whole square and trims the edges of covers that are
                // not square.
                Box(modifier = Modifier.size(100.dp), contentAlignment = Alignment.TopStart) {
                    // Placeholder drawn underneath until the cover image is loaded
                    DefaultImage(type = DefaultImageType.SQUARE)
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(model.imagesCover)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Banner",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }

                // The 15dp padding on every side keeps the text away from the image and the card
                // edges.
                Column(
                    modifier = Modifier.padding(15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both dates are joined with a tilde and no spaces, each in its own string
                    // form.
                    val du = "${model.dateBegin}~${model.dateEnd}"
                    Text(
                        text = du,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                        color = Color(0xFFF33699),
                        fontSize = 10.sp
                    )

                    val title = model.title
                    // Capping the title at two lines with an ellipsis keeps long titles from
                    // making the text column much taller than the 100dp image.
                    Text(
                        text = title,
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
        }
    }
}
