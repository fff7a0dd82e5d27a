/*
 * Renders one banner pager page: a clickable box holding an image that Coil loads asynchronously,
 * with a crossfade, from that page's entry in the flower's image list, cropped to fill the space.
 * Clicks go to FlowerBannerClick, which does nothing, so the box takes the click without any
 * action.
 */
package com.melvitix.fusing.module.tourist.flower

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.request.ImageRequest

internal class FlowerBannerPageContent(
    private val context: Context,
    private val content: FlowerContent
): @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        Box(
            modifier = Modifier
                .clickable(onClick = FlowerBannerClick),
            contentAlignment = Alignment.TopStart
        ) {
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(content.model.images[page])
                    .crossfade(true)
                    .build(),
                contentDescription = "Banner",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
            )
        }
    }
}
