/*
 * Shows a horizontally scrolling row of shops near the current trail inside the trail activity.
 * Shop() asks vm for the shops matching the activity's model id and the current language, and
 * omits the whole section when none come back. Each entry is drawn by ShopItem as a rounded card
 * with a cover image, a dark gradient and the shop name. Tapping a card opens ShopContent with
 * that shop passed as an intent extra.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Intent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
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
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.shop.model.ShopModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt annotation that lets dependencies be injected into this activity.
 */
@AndroidEntryPoint
class TrailContent : BaseUIActivity(){

    /**
     * The heading and row appear together or not at all, so an empty list leaves no gap or orphan
     * title.
     */
    @Composable
    private fun Shop() {
        // Called directly during composition without remember, so the lookup runs again on every
        // recomposition of Shop.
        val list = vm.getShops(model.id, getLang())
        if (list.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .padding(top = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The heading's 15dp horizontal padding matches the row's content padding, so the
                // title lines up with the first card.
                Text(
                    text = "周邊店家",
                    modifier = Modifier.padding(vertical = 0.dp, horizontal = 15.dp),
                    color = Color(42, 42, 42),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(10.dp))
                // contentPadding rather than padding insets the first and last cards by 15dp while
                // letting cards scroll to the screen edge.
                LazyRow(
                    contentPadding = PaddingValues(vertical = 0.dp, horizontal = 15.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // No key is given, so items are tracked by position in the list.
                    items(list) { service ->
                        ShopItem(service)
                    }
                }
            }
        }
    }

    @Composable
    fun ShopItem(model: ShopModel) {
        val context = LocalContext.current
        val url = vm.getShopCoverImageUrl(getLang(), model.dataId)

        // Clipping comes before clickable so the ripple is bounded by the rounded corners; a 200dp
        // width at 4:3 gives a 150dp-high card.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .width(200.dp)
                .aspectRatio(4f / 3f)
                .clickable {
                    // this is the activity, used here as the intent's Context; the ShopModel extra
                    // must be Serializable or Parcelable for putExtra to accept it.
                    val intent = Intent(this, ShopContent::class.java)
                    intent.putExtra("model", model)
                    startActivity(intent)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The placeholder shows until the cover loads, then crossfades to the loaded image.
            val request = ImageRequest.Builder(context)
                .data(url)
                .placeholder(R.drawable.default_image_16x9)
                .crossfade(true)
                .build()
            // Crop fills the 4:3 card and trims whatever overflows.
            AsyncImage(
                model = request,
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // Darkening overlay at the bottom so the name stays readable
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .align(Alignment.BottomCenter),
                onDraw = {
                    drawRect(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
                }
            )

            // Drawn after the Canvas so it sits on the gradient; long names stop at two lines with
            // an ellipsis.
            Text(
                text = model.name,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(15.dp),
                color = Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}
