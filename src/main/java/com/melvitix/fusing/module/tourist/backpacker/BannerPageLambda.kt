/*
 * Supplies the composable content for each page of a banner pager. A page picks the image at its
 * own index from the activity model, loads it through Coil and crops it to fill the page.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.request.ImageRequest

internal class BannerPageLambda(
    private val context: Context,
    private val content: BackpackerContent,
) {
    // One banner page: a clickable box showing the image for the given page index
    val pageContent: @Composable PagerScope.(page: Int) -> Unit = { page ->
        Box(modifier = Modifier.clickable(onClick = BannerClickNoOp)) {
            // Images must be non-null and hold more entries than the highest page index, so the
            // pager's page count must not be larger than this list.
            val images = content.model.images!!
            // Crossfade fades the loaded image in instead of swapping it in abruptly.
            val request = ImageRequest.Builder(context).data(images[page]).crossfade(true).build()
            AsyncImage(
                model = request,
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
