/*
 * Shows a full image browser over the news URLs inside an animated-visibility block. It starts at
 * the index held in shared state and hides itself by clearing the shared visibility flag.
 */
package com.melvitix.fusing.module.find.news

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.util.compose.ImageBrowser

internal class NewsContentInitViewBrowser(
    private val imageUrls: List<String>,
    private val imageBrowserVisible: MutableState<Boolean>,
    private val currentImageIndex: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The index is read when this composes, so it always matches the value last written by
        // NewsContentImageBrowserUpdate. The back action sets visibility to false, which closes
        // the enclosing animated block.
        ImageBrowser(
            imageSourceType = ImageSourceType.URL,
            list = imageUrls,
            index = currentImageIndex.value,
            onDismiss = {
                imageBrowserVisible.value = false
            }
        ).Show()
    }
}
