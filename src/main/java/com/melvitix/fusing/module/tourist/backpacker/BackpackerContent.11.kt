/*
 * Draws a single tourist event as a tappable card in Jetpack Compose. EventItem reads the Android
 * Context from the composition once and uses it both to build the Coil image request and to create
 * the click handler. The card is a row: a fixed square image on the left and a text column filling
 * the remaining width.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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

import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects into this class, and it extends the matching Hilt_ base class.
 */
@AndroidEntryPoint
class BackpackerContent : Hilt_BackpackerContent() {

    // One event card: a banner image, a date range and a title.
    @Composable
    private fun EventItem(model: EventModel) {

        // This one Context is shared by the image request and EventItemClick, so both use the same
        // composition's context.
        val mContext: Context = LocalContext.current
        // Used for both the clip shape and the shadow shape, so the two corner curves match (16dp
        // each).
        val radius: Float = 16f
        // EventItemClick runs during composition, and the handler it returns is what a tap
        // invokes. The background has no shape of its own; the earlier clip rounds its corners.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(radius.dp))
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(radius.dp)
                )
                .background(Color.White)
                .clickable(onClick = EventItemClick(mContext, model)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .size(110.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // This placeholder is drawn first, so it shows beneath the cover until the cover
                // loads, or stays visible if it never does.
                DefaultImage(type = DefaultImageType.SQUARE)
                AsyncImage(
                    model = ImageRequest.Builder(mContext)
                        .data(model.imagesCover)
                        .crossfade(true)
                        .build(),
                    contentDescription = "Banner",
                    contentScale = ContentScale.Crop
                )
            }
            // With weight(1f), the text takes whatever width is left after the 110dp image, so
            // long text ellipsizes instead of widening the row.
            Column(
                modifier = Modifier
                    .padding(15.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Joins the two fields with a tilde, giving "A~B" for a begin of A and an end of
                // B.
                Text(
                    text = model.dateBegin + "~" + model.dateEnd,
                    color = Color(243, 53, 153),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The title may wrap to two lines before it is cut off with an ellipsis.
                Text(
                    text = model.title,
                    modifier = Modifier
                        .padding(top = 5.dp),
                    color = Color(42, 42, 42),
                    fontSize = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }

}
