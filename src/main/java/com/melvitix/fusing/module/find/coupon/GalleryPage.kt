/*
 * Draws one gallery pager page: a placeholder sits under a cropped, crossfading network image
 * loaded from the page's URL, and a tap on the page goes to an optional callback.
 */
package com.melvitix.fusing.module.find.coupon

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
@Composable
private fun PagerScope.GalleryPage(
    page: Int, onClick: ((Boolean, Int) -> Unit)?, context: Context, imageUrls: List<String>
) {
    // A tap passes true and this page's index; a null onClick makes the tap do nothing.
    Box(modifier = Modifier.clickable {
        onClick?.invoke(true, page)
    }, contentAlignment = Alignment.TopStart) {
        // The Box draws its children in order, so this placeholder stays visible beneath until the
        // image loads.
        DefaultImage(type = DefaultImageType.W4H3)
        // The page must be a valid index into imageUrls, otherwise the lookup throws.
        AsyncImage(
            model = ImageRequest.Builder(context).data(imageUrls[page]).crossfade(true).build(),
            contentDescription = "Banner",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}
