/*
 * Gallery click handler that shows or hides the image browser according to isInit and stores the
 * image index it should open at.
 */
package com.melvitix.fusing.module.find.tour

import androidx.compose.runtime.MutableState

internal class TourContentInitViewBrowserUpdate(
    private val imageBrowserVisible: MutableState<Boolean>,
    private val currentImageIndex: MutableState<Int>
) : (Boolean, Int) -> Unit {
    override fun invoke(isInit: Boolean, index: Int) {
        imageBrowserVisible.value = isInit
        currentImageIndex.value = index
    }
}
