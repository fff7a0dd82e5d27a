/*
 * Dismiss handler that sets the image browser's visibility to false and changes no other state.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState

internal class InitViewImageBrowserDismiss(
    /**
     * 是否顯示圖片瀏覽器。
     */
    private val imageBrowserVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        imageBrowserVisible.value = false
    }
}
