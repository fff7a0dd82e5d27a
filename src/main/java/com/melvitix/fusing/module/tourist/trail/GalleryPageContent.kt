/*
 * Draws one page of an image pager as a clickable box. It stacks a placeholder image under an
 * image loaded from that page's URL, and reports clicks with the page index through the optional
 * callback.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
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
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

/**
 * imageUrls is indexed directly by the page number, so it must hold at least as many entries as
 * the pager has pages.
 */
internal class GalleryPageContent(
    private val onClick: ((Boolean, Int) -> Unit)?,
    private val context: Context,
    private val imageUrls: List<String>
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        Box(
            modifier = Modifier
                .clickable {
                    // Always sends true with the clicked page index; when onClick is null a click
                    // has no effect.
                    onClick?.invoke(true, page)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, so the DefaultImageType.W4H3 placeholder sits under the loaded image
            // and shows until it covers it.
            DefaultImage(type = DefaultImageType.W4H3)
            val imageRequest = ImageRequest.Builder(context)
                .data(imageUrls[page])
                .crossfade(true)
                .build()

            // fillMaxSize with Crop scales the image to cover the box, cutting off edges rather
            // than leaving gaps.
            AsyncImage(
                model = imageRequest,
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}
