/*
 * An Android activity whose Compose helpers show trail media and open each picked item in
 * WebContent. PanoItem draws one square panorama tile for a PanoModel, and Video360 draws a titled
 * horizontal row of 360 videos. Both read vm, and Video360 also reads lang and model, from the
 * generated Hilt base class. Both start WebContent with the same "title" and "url" extras, so the
 * two paths launch it the same way.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.model.PanoModel
import com.melvitix.fusing.module.other.webView.WebContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt needs this annotation together with the generated Hilt_TrailContent superclass before it
 * will inject the members this class uses.
 */
@AndroidEntryPoint
class TrailContent : Hilt_TrailContent() {
    /**
     * 叫用 Pano 內容.
     *
     * @param model pano model
     */
    @Composable
    internal fun PanoItem(model: PanoModel) {
        // CompositionLocals can only be read during composition, so the context is taken here for
        // the Coil request below.
        val context = LocalContext.current
        // The cover URL is fetched again on every recomposition of this item.
        val bannerUrl = vm.getPanoCoverImageUrl(model)
        // Kept as a Modifier and set on the Column, so a tap on either the image or the title
        // opens the page.
        val onClick = Modifier.clickable {
            val intent = Intent(this, WebContent::class.java)
            // These keys match the ones Video360 sets.
            intent.putExtra("title", model.title)
            intent.putExtra("url", model.url)
            startActivity(intent)
        }
        Column(
            modifier = onClick,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The shadow comes before the clip, so it follows the rounded shape and is not cut
            // off. The 130dp size is square, so aspectRatio(1f) keeps it as it is.
            Box(
                modifier = Modifier
                    .shadow(4.dp, RoundedCornerShape(16.dp))
                    .clip(RoundedCornerShape(16.dp))
                    .size(130.dp)
                    .aspectRatio(1f),
                contentAlignment = Alignment.Center,
            ) {
                // The square placeholder stays until the banner loads, and then the image fades
                // in.
                val imageRequest = ImageRequest.Builder(context)
                    .data(bannerUrl)
                    .placeholder(R.drawable.default_image_square)
                    .crossfade(true)
                    .build()
                // Crop fills the whole 130dp square and trims any overflow instead of leaving
                // bars.
                AsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = imageRequest,
                    contentDescription = "Banner",
                    contentScale = ContentScale.Crop,
                )
                Spacer(modifier = Modifier.background(Color(0x00, 0x00, 0x00, 0x4d)))
                // The 720 icon is the last child of the Box, so it draws centred on top of the
                // photo.
                Image(
                    painter = painterResource(id = R.drawable.icon_720),
                    contentDescription = "全景示意圖",
                    modifier = Modifier.size(60.dp),
                )
            }
            // The title sits under the tile, left-aligned by the Column's Start alignment.
            Text(
                modifier = Modifier,
                text = model.title,
                color = Color(0x33, 0x33, 0x33),
                fontSize = 17.sp,
            )
        }
    }

    /**
     * 360 Video Row View
     */
    @Composable
    private fun Video360() {
        // The list is looked up for the current language and model id. When it is empty, the
        // function returns before anything is composed, so neither the header nor the row appears.
        val items = vm.getVideo360(lang, model.id)
        if (items.isEmpty()) return
        Column(
            modifier = Modifier.padding(top = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.padding(horizontal = 15.dp),
                text = "360實境影片",
                color = Color(0x2a, 0x2a, 0x2a),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(10.dp))
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                contentPadding = PaddingValues(horizontal = 15.dp),
            ) {
                // The items are indexed by position, so count must equal items.size to keep
                // items[it] in range.
                items(
                    count = items.size,
                ) {
                    val item = items[it]
                    // The thumbnail loads shortCutVideoUrl with a 16:9 placeholder to match the
                    // tile's shape.
                    val shortImageRequest = ImageRequest.Builder(this@TrailContent)
                        .data(item.shortCutVideoUrl)
                        .placeholder(R.drawable.default_image_rectangle)
                        .crossfade(true)
                        .build()
                    // A tap opens videoUrl, not the shortcut URL that the thumbnail loads.
                    AsyncImage(
                        modifier = Modifier
                            .aspectRatio(16f / 9f)
                            .clickable {
                                val intent = Intent(this@TrailContent, WebContent::class.java)
                                intent.putExtra("title", item.title)
                                intent.putExtra("url", item.videoUrl)
                                startActivity(intent)
                            },
                        model = shortImageRequest,
                        contentDescription = item.title,
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}
