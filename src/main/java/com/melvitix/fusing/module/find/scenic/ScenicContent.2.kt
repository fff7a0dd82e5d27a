/*
 * Renders a scenic spot's detail page: a banner with stacked info sections scrolls beneath a
 * toolbar that hides while scrolling, and tapping the gallery opens a full-screen image browser.
 * Three pieces of local Compose state connect these parts: the toolbar's visibility, the browser's
 * visibility and the image index the browser opens on.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.util.compose.ImageBrowser
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScenicContent : Hilt_ScenicContent() {

    /**
     * Lays out the scrollable page with the banner and the info sections,
     * the toolbar on top of it and the image browser overlay.
     */
    @Composable
    fun InitView(onBackPressed: () -> Unit) {
        val scrollState = rememberScrollState()
        // Starts true so the toolbar shows before any scroll happens.
        val isToolbarVisible = remember { mutableStateOf(true) }
        val imageBrowserVisible = remember { mutableStateOf(false) }
        val currentImageIndex = remember { mutableStateOf(0) }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xFFF7F7F7)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.verticalScroll(scrollState)
            ) {
                InitBanner()
                // The negative offset pulls the sections 16dp up over the banner's bottom edge, so
                // the rounded top corners overlap it.
                Column(
                    modifier = Modifier
                        .offset(y = -(16).dp)
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .padding(start = 15.dp, top = 30.dp, end = 15.dp, bottom = 50.dp)
                ) {
                    LinkArea()
                    TourGuide()
                    DescriptionArea(model.intro)
                    // Both values are written together, so the browser opens on the image that was
                    // tapped, for example index 2.
                    Gallery { visible, index ->
                        imageBrowserVisible.value = visible
                        currentImageIndex.value = index
                    }
                    Info()
                    OtherInfo()
                    Near()
                }
            }
            // Placed after the scrolling column in the Box, so it draws on top of the content.
            InitToolBar(isToolbarVisible.value, onBackPressed)
            // Declared last, so the image browser overlays both the page and the toolbar.
            AnimatedVisibility(visible = imageBrowserVisible.value) {
                ImageBrowser(
                    ImageSourceType.URL,
                    vm.getImageUrls(model.dataId),
                    currentImageIndex.value,
                    remember(imageBrowserVisible) {
                        {
                            imageBrowserVisible.value = false
                        }
                    }
                ).Show()
            }
        }
        println("screenUpdate")
        // 監聽捲動狀態
        LaunchedEffect(scrollState) {
            // The effect is keyed on scrollState, so it starts once and stops when the page leaves
            // composition; snapshotFlow emits only when the scrolling flag changes.
            snapshotFlow { scrollState.isScrollInProgress }
                .collect { isScrolling ->
                    isToolbarVisible.value =
                        !isScrolling // 滾動時隱藏工具列，停止滾動時顯示
                }
        }
    }

}
