/*
 * Composable body of the animated image-browser overlay: it shows imageUrls starting at
 * currentImageIndex and closes by clearing imageBrowserVisible. Visibility and index are written
 * by ImageBrowserChangeAction, so both state objects must be the same instances passed to it.
 */
package com.melvitix.fusing.module.find.event

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.util.compose.ImageBrowser

class ImageBrowserContent(
    private val imageUrls: List<String>,
    private val imageBrowserVisible: MutableState<Boolean>,
    private val currentImageIndex: MutableState<Int>,
) {

    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Image Browser
        val onClose = remember(imageBrowserVisible) { ImageBrowserCloseAction(imageBrowserVisible) }
        // Reading currentImageIndex.value here makes this content recompose whenever the index
        // changes.
        ImageBrowser(
            ImageSourceType.URL,
            imageUrls,
            currentImageIndex.value,
            onClose,
        ).Show()
    }
}
