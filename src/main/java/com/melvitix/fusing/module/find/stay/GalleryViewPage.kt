package com.melvitix.fusing.module.find.stay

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

/**
 * Lambda implementation for `PagerScope.(Int) -> Unit` in [GalleryView].
 *
 * Renders:
 * 1. A placeholder image as background (W4H3 aspect ratio)
 * 2. The actual banner image from the URL
 *
 * Note: The background placeholder is displayed first, then covered by
 * the loaded image when available.
 *
 * @param context Android context for Coil image loading
 * @param onClick Callback invoked with (shouldHandle=true, page) when a banner is clicked
 * @param imageUrls List of banner image URLs to display
 */
class GalleryViewPage(
    private val onClick: ((shouldHandle: Boolean, index: Int) -> Unit)?,
    private val context: Context,
    private val imageUrls: List<String>,
) {
    // Accept PagerScope receiver even though it's unused in the body
    @Composable
    fun PagerScope.Page(page: Int) {
        // Create a clickable modifier
        val clickableModifier = Modifier.clickable {
            // Fire click callback if provided (shouldHandle=true, page=current index)
            onClick?.invoke(true, page)
        }

        // Container for image stacking - top-start alignment
        Box(modifier = clickableModifier, contentAlignment = Alignment.TopStart) {
            // Background placeholder image
            DefaultImage(
                type = DefaultImageType.W4H3
            )

            // Actual banner image from URL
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
