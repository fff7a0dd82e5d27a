/*
 * Renders a rounded, tappable card for one shop in a horizontal "top shops" row, inside a
 * Hilt-injected component. The card's Box stacks four layers: a placeholder image, the shop's
 * cover image loaded asynchronously, a dark gradient along the bottom and the shop name in white.
 * The cover URL and the name's font size both depend on the `lang` member, and the image URL also
 * comes from `vm`. A tap passes the context and model to `topShopItemClick`.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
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
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the `Hilt_DistrictContent` base class, which performs the member injection for
 * this annotated entry point.
 */
@AndroidEntryPoint
class DistrictContent : Hilt_DistrictContent() {


    // Card for a top shop: cover image, bottom gradient and the shop name
    @Composable
    private fun TopShopItem(model: ShopModel) {
        // Read during composition because the click lambda is not composable and cannot read
        // `LocalContext` itself.
        val context = LocalContext.current
        // Clipping before `clickable` keeps the ripple inside the rounded corners; width 213dp
        // with ratio 213/160 gives a height of 160dp.
        Box(
            Modifier
                .clip(RoundedCornerShape(16.dp))
                .width(213.dp)
                .aspectRatio(213 / 160f)
                .clickable { topShopItemClick(context, model) }
        ) {
            // Drawn first so it shows through until the cover image has loaded, or if the load
            // fails.
            DefaultImage(type = DefaultImageType.W4H3)
            // The URL is built from the language, the shop's `dataId` and the fixed type string
            // "Shop".
            val url = vm.getCoverImageUrl(lang, model.dataId, "Shop")
            // Crossfade fades the loaded image in over the placeholder instead of swapping it
            // abruptly.
            val imageRequest = ImageRequest.Builder(context)
                .data(url)
                .crossfade(true)
                .build()
            AsyncImage(
                model = imageRequest,
                contentDescription = "活動照片",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )

            // 漸層 Canvas，寬度100%，高度100dp
            Canvas(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(100.dp),
                onDraw = {
                    drawRect(
                        brush = Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.1f to Color(0x80000000),
                            1f to Color(0x99000000),
                        )
                    )
                }
            )
            // 文字
            val fontSize = when (lang) {
                "zh-tw", "en", "ko", "ja" -> 17.sp
                else -> 16.sp
            }
            // Declared last so it draws above the gradient; long names wrap to two lines, then end
            // in an ellipsis.
            Text(
                text = model.name,
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = Color.White,
                fontSize = fontSize,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

    }

}
