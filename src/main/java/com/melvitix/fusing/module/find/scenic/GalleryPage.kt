/*
 * Renders one page of an image pager. A placeholder image sits underneath, and the remote image
 * for that page's index loads over it with a crossfade, cropped to fill the page. The instance
 * holds the context and the URL list, and the pager calls invoke for each page it shows. Tapping a
 * page passes true and the page index to the optional click callback, which matches the (Boolean,
 * Int) shape of ImageBrowserOpener. With no callback, the tap does nothing.
 */
package com.melvitix.fusing.module.find.scenic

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

@OptIn(ExperimentalFoundationApi::class)
private class GalleryPage(
    private val onClick: ((Boolean, Int) -> Unit)?,
    private val context: Context,
    private val imageUrls: List<String>,
) {

    @Composable
    operator fun invoke(
        scope: PagerScope,
        page: Int,
    ) {
        Box(
            modifier = Modifier.clickable {
                onClick?.invoke(true, page)
            },
            contentAlignment = Alignment.TopStart,
        ) {
            // The placeholder is drawn first, so it stays visible until the loaded image covers
            // it, or for good if loading fails.
            DefaultImage(
                type = DefaultImageType.W4H3,
            )
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(imageUrls[page])
                    .crossfade(true)
                    .build(),
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }

}
