/*
 * Image-browser callback that writes the requested visibility and image index into their two
 * states.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState

internal class InitViewImageBrowserCallback(
    /**
     * 是否顯示圖片瀏覽器。
     */
    private val imageBrowserVisible: MutableState<Boolean>,
    /**
     * 目前圖片索引。
     */
    private val currentImageIndex: MutableState<Int>,
) : (Boolean, Int) -> Unit {
    override fun invoke(visible: Boolean, index: Int) {
        imageBrowserVisible.value = visible
        // The index is written even when visible is false.
        currentImageIndex.value = index
    }

}
