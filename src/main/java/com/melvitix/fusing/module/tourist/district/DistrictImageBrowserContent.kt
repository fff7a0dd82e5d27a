/*
 * Shows a full-screen browser over a list of image URLs, opened at the index held in
 * currentImageIndex. Dismissing it sets imageBrowserVisible to false; the caller owns that state
 * and uses it to hide this content.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.util.compose.ImageBrowser

/**
 * 圖片瀏覽器內容 — 全屏圖片展示。
 *
 * @param list 圖片 URL 列表
 * @param imageBrowserVisible 瀏覽器顯示狀態
 * @param currentImageIndex 當前圖片索引
 */
@Composable
internal fun AnimatedVisibilityScope.DistrictImageBrowserContent(
    list: List<String>,
    imageBrowserVisible: MutableState<Boolean>,
    currentImageIndex: MutableState<Int>
) {
    // 關閉圖片瀏覽器
    val onDismiss = remember(imageBrowserVisible) { { imageBrowserVisible.value = false } }
    // Reading currentImageIndex.value here makes this composable recompose when the index changes.
    // onDismiss is remembered per state object, so the same lambda is reused across
    // recompositions.
    ImageBrowser(
        ImageSourceType.URL,
        list,
        currentImageIndex.value,
        onDismiss
    ).Show()
}
