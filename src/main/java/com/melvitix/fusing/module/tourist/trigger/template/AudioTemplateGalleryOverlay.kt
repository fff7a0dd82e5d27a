/*
 * Shows the full image browser over the pager with the detail images as URLs. The browser opens on
 * the page the pager currently shows, and closing it clears the shared visibility state.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel
import com.melvitix.fusing.util.compose.ImageBrowser

@Composable
internal fun AnimatedVisibilityScope.AudioTemplateGalleryOverlay(
    vm: TriggerPageViewModel,
    pagerState: PagerState,
    imageBrowserVisible: MutableState<Boolean>,
) {
    // With no detail model or images, the browser receives an empty list.
    val images = vm.detailModel?.images ?: listOf()
    ImageBrowser(
        ImageSourceType.URL,
        images,
        pagerState.currentPage,
        remember(imageBrowserVisible) { AudioTemplateCloseGallery(imageBrowserVisible) },
    ).Show()
}
