/*
 * Shows a tappable card for a nearby shop inside a Compose activity. The card stacks a
 * placeholder, the remote cover image and a dark gradient, with the shop name drawn on top.
 * Tapping the card passes the whole ShopModel to ShopContent as an Intent extra. The card always
 * has the same size, whatever the image's own dimensions.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Intent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt needs this annotation to inject fields into the activity.
 */
@AndroidEntryPoint
class BackpackerContent : ComposeActivity() {

    // Card for a nearby shop: cover image, bottom shade and name; a click opens the shop page.
    @Composable
    fun NearShopItem(model: ShopModel) {
        // A width of 200dp and an aspect ratio of 4/3 give a height of 150dp. The clip comes
        // before clickable, so the ripple stays inside the rounded corners.
        Box(
            modifier = Modifier
                .width(200.dp)
                .aspectRatio(4f / 3)
                .clip(RoundedCornerShape(16.dp))
                .clickable {
                    val i = Intent(this@BackpackerContent, ShopContent::class.java)
                    // ShopContent must read the extra under the same "model" key. The putExtra
                    // call only compiles if ShopModel is Serializable or Parcelable.
                    i.putExtra("model", model)
                    startActivity(i)
                }
        ) {
            Box(
                modifier = Modifier
            ) {
                // Box children draw in order, so this placeholder stays visible until the image
                // below loads over it.
                DefaultImage(type = DefaultImageType.W4H3)
                // The image address comes from vm.getShopImageCover using lang and the shop's
                // dataId. Crop fills the whole 4:3 frame with no empty bands.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(vm.getShopImageCover(lang, model.dataId))
                        .crossfade(true)
                        .build(),
                    "Banner",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // The gradient covers the bottom 100dp of the 150dp card, going from clear to 60%
                // black. This keeps the white name readable on bright images.
                Canvas(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(100.dp),
                    onDraw = {
                        drawRect(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    Color.Black.copy(0.3f),
                                    Color.Black.copy(0.6f)
                                )
                            )
                        )
                    }
                )
            }
            // The name is a sibling of the image Box, so it draws above the shade. Long names stop
            // at two lines and end with an ellipsis.
            Text(
                text = model.name,
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}
