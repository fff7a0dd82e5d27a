/*
 * Draws one page of the image pager, loading that page's detail image cropped to fill with a
 * crossfade. A click anywhere on the page opens the image browser through the shared visibility
 * state.
 */
package com.melvitix.fusing.module.tourist.trigger.template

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
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

@Composable
internal fun PagerScope.AudioTemplateGalleryPage(
    page: Int,
    imageBrowserVisible: MutableState<Boolean>,
    context: Context,
    vm: TriggerPageViewModel,
) {
    Box(
        modifier = Modifier.clickable(
            onClick = remember(imageBrowserVisible) { AudioTemplateShowImageBrowser(imageBrowserVisible) },
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first, so it sits beneath the loaded image in the Box.
        DefaultImage(type = DefaultImageType.W4H3)
        val request = ImageRequest.Builder(context)
            .data(vm.detailModel?.images?.get(page)).crossfade(true).build()
        AsyncImage(
            model = request,
            contentDescription = "Banner",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}
