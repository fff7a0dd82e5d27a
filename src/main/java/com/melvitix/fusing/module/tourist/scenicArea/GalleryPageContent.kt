/*
 * Renders one pager page: a placeholder with the page's remote image loaded over it, cropped to
 * fill the box. A tap on the page writes two shared states, storing the page index and making the
 * image browser visible, so whoever reads them knows which image to open. GalleryCloseBrowser
 * later clears only the visibility, so the last index stays in place.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

internal class GalleryPageContent(
    private val imageBrowserVisible: MutableState<Boolean>,
    private val currentImageIndex: MutableState<Int>,
    private val context: Context,
    private val imageUrls: List<String>
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        // Keying on both states and the page keeps one stable lambda per page across
        // recompositions and builds a new one only when a key changes.
        val onClick = remember(imageBrowserVisible, currentImageIndex, page) {
            {
                imageBrowserVisible.value = true
                currentImageIndex.value = page
            }
        }
        Box(modifier = Modifier.clickable(onClick = onClick), contentAlignment = Alignment.TopStart) {
            // The placeholder is drawn first, so it stays visible underneath while the image loads
            // or if loading fails.
            DefaultImage(type = DefaultImageType.W4H3)
            // The page must be a valid index into imageUrls, so the pager's page count has to
            // match the list size.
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
