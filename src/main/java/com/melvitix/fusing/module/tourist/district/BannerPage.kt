/*
 * Renders one pager page by loading the list string at index i with Coil. The image cross-fades in
 * and is cropped to fill the page's full width and height.
 */
package com.melvitix.fusing.module.tourist.district

import android.content.Context
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.request.ImageRequest

class BannerPage(
    private val context: Context,
    private val list: List<String>
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, i: Int) {
        // i must be below list.size, or list[i] throws IndexOutOfBoundsException before any image
        // loads.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(list[i])
                .crossfade(true)
                .build(),
            contentDescription = "Banner",
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            contentScale = ContentScale.Crop
        )
    }

}
