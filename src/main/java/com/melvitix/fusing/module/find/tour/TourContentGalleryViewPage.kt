/*
 * Renders one page of the tour gallery pager as a clickable box with a placeholder image under the
 * page's remote image, which loads with a crossfade. Tapping a page passes (true, page) to the
 * optional callback, so the caller can open an image browser at that index. The page number
 * selects the URL from imageUrls, so it must fall within that list's range.
 */
package com.melvitix.fusing.module.find.tour

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

internal class TourContentGalleryViewPage(
    private val onClick: ((isInit: Boolean, index: Int) -> Unit)?,
    private val dirty: Int,
    private val context: Context,
    private val imageUrls: List<String>
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {

        // Remembered per callback and page, so recompositions reuse the same click lambda; when
        // the callback is null, a tap does nothing.
        val onClickAction = remember(onClick, page) {
            {
                onClick?.invoke(true, page)
                Unit
            }
        }
        Box(modifier = Modifier.clickable(onClick = onClickAction), contentAlignment = Alignment.TopStart) {
            // Drawn first so it sits beneath the remote image and stays visible until that image
            // has loaded.
            DefaultImage(type = DefaultImageType.W4H3)
            AsyncImage(
                model = ImageRequest.Builder(context).data(imageUrls[page]).crossfade(true).build(),
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
