/*
 * Builds a nearby-spot card in Jetpack Compose by stacking four layers in one Box: a placeholder
 * image, the remote picture, a dark gradient and the caption. Later children of a Box draw over
 * earlier ones, so this order is what puts the text on top of the shade and the picture.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Context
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
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicAreaContent : Hilt_ScenicAreaContent() {

    // Nearby-spot card: picture, a caption over the bottom edge, and a click handler.
    @Composable
    private fun NearItem(title: String, imageUrl: String, onClick: () -> Unit) {
        // ImageRequest.Builder needs a Context, read here from the current composition.
        val context: Context = LocalContext.current
        // Padding comes before clip, so the 10dp margin lies outside the rounded corners. A width
        // of 200dp with a 4:3 ratio gives a height of 150dp. Clickable comes after clip, so the
        // touch feedback stays inside the rounded shape.
        Box(
            modifier = Modifier.padding(10.dp)
                .clip(RoundedCornerShape(16.dp))
                .width(200.dp)
                .aspectRatio(4f / 3f)
                .clickable(onClick = onClick)
        ) {
            // Drawn first, the 4:3 placeholder shows beneath the picture until it has loaded, or
            // stays visible if loading fails.
            DefaultImage(type = DefaultImageType.W4H3)
            // Crop fills the whole 200x150dp box and cuts off the edges of pictures with another
            // ratio. Crossfade fades the picture in over the placeholder.
            AsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "$title 圖片",
                contentScale = ContentScale.Crop
            )
            // Shade behind the caption so it stays readable over the picture
            Canvas(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(100.dp),
                onDraw = {
                    drawRect(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f))))
                }
            )
            // The caption is aligned to the bottom with 15dp padding, so it sits on the 100dp
            // gradient. Limiting it to two lines with an ellipsis keeps long titles near that
            // band.
            Text(
                modifier = Modifier.padding(15.dp).fillMaxWidth().align(Alignment.BottomCenter),
                text = title, color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis, maxLines = 2
            )
        }
    }
}
