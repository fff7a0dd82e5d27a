/*
 * Draws one page of an image pager. Each page shows a default 4:3 image with the image loaded from
 * its URL on top of it. Tapping a page reports a show flag of true and the page index to the
 * optional callback, and the caller uses these to open an image browser.
 */
package com.melvitix.fusing.module.find.news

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
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

internal class NewsContentGalleryViewPage(
    private val onClick: ((Boolean, Int) -> Unit)?,
    private val context: Context,
    private val imageUrls: List<String>,
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // If onClick is null, taps are ignored. Otherwise a tap on page 2 sends (true, 2).
        Box(modifier = Modifier.clickable {
            onClick?.invoke(true, page)
        }, contentAlignment = Alignment.TopStart) {
            // The Box draws this first, so it fills the slot until the remote image loads or if
            // the load fails.
            DefaultImage(type = DefaultImageType.W4H3)
            // The page number indexes straight into imageUrls, so the pager's page count must not
            // be larger than the list size.
            val request = ImageRequest.Builder(context)
                .data(imageUrls[page])
                .crossfade(true)
                .build()

            // The image crops to fill the whole box and covers the default image once it has
            // loaded.
            AsyncImage(
                model = request,
                contentDescription = "Banner",
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
