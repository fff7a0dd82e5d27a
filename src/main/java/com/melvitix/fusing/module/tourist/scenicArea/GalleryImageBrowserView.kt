/*
 * Shows a full-screen image browser over the gallery's URL list, starting at the index held in
 * shared state; closing it writes false into the visibility state that the enclosing
 * animated-visibility block reads.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.util.compose.ImageBrowser
import kotlin.jvm.internal.Lambda

internal class GalleryImageBrowserView (
    private val imageUrls: List<String>,
    private val imageBrowserVisible: MutableState<Boolean>,
    private val currentImageIndex: MutableState<Int>
): Lambda(3), (AnimatedVisibilityScope, Composer, Int) -> Unit{
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, i: Int) {
        // Only the close callback writes shared state here; the browser is handed the current
        // index once per composition and never writes it back.
        ImageBrowser(
            imageSourceType = ImageSourceType.URL,
            images = imageUrls,
            initIndex = currentImageIndex.value,
            onCloseClick = { imageBrowserVisible.value = false }
        ).Show()
    }
}
