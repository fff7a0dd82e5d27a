/*
 * Shows a full-screen URL image browser opened at the index held in shared state. Closing it
 * writes false back into the visibility state, which the caller owns and watches.
 */
package com.melvitix.fusing.module.find.tour

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.util.compose.ImageBrowser

class TourImageBrowserContent(
    private val imageUrls: List<String>,
    private val imageBrowserVisible: MutableState<Boolean>,
    private val currentImageIndex: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Dismissing the browser hides it again
        val onDismiss: () -> Unit = remember(imageBrowserVisible) {
            { imageBrowserVisible.value = false }
        }
        // Reading currentImageIndex.value here makes the browser recompose whenever the index
        // changes.
        ImageBrowser(
            ImageSourceType.URL,
            imageUrls,
            currentImageIndex.value,
            onDismiss
        ).Show()
    }
}
