/*
 * Builds a Compose screen for one district: a scrolling page where a banner sits behind a rounded
 * content card, with a toggleable image list and a toolbar drawn on top. The banner's measured
 * height sets the card's top spacing. The scroll position drives the toolbar. Tapping the banner
 * flips a visibility flag that the image list also receives. All of this state lives in InitView
 * and is kept across recompositions with remember.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DistrictContent : BaseActivity() {
    /**
     * Must be assigned before InitView first composes, since reading it earlier throws
     * UninitializedPropertyAccessException; when its images are null, no image list is composed at
     * all.
     */
    lateinit var model: DistrictModel

    @Composable
    private fun InitView() {
        val scrollState = rememberScrollState()
        val density = LocalDensity.current
        // Starts at 0.dp and gets its real value only after the banner's first layout pass, which
        // then recomposes the spacer that reads it.
        val bannerHeight = remember { mutableStateOf(0.dp) }
        val bannerOffset = remember { mutableStateOf(0f) }
        // True only while the page is scrolled exactly to the top; with derivedStateOf, readers
        // recompose only when this boolean flips, not on every scrolled pixel.
        val hideToolbarBgState = remember { derivedStateOf { scrollState.value == 0 } }
        val imagesVisible = remember { mutableStateOf(false) }
        val imageIndex = remember { mutableStateOf(0) }
        // Children of this Box are drawn in order, so the toolbar composed last stays above the
        // scrolling content.
        Box {
            // 内容区
            Box(modifier = Modifier
                .verticalScroll(scrollState)
                .navigationBarsPadding()) {
                // banner
                InitBanner(Modifier
                    .onGloballyPositioned { layoutCoordinates ->
                        bannerOffset.value =
                            with(density) { layoutCoordinates.positionInParent().y.toDp().value }
                        // Converts the pixel height to dp; the spacer uses this minus 16.dp, so a
                        // 200.dp banner gives a 184.dp gap and the card's rounded top overlaps the
                        // banner by 16.dp.
                        bannerHeight.value = density.run { layoutCoordinates.size.height.toDp() }
                    }
                    .clickable(onClick = {
                        // 打开图片列表
                        imagesVisible.value = !imagesVisible.value
                    }))

                // 概述、导览、推荐
                Column {
                    // 上一组容器与banner的距离
                    Spacer(Modifier
                        .height(bannerHeight.value - 16.dp))

                    // 概述、导览、推荐
                    Column(modifier = Modifier
                        .clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                        .background(Color(247, 247, 247))
                        .padding(horizontal = 0.dp,
                            vertical = 15.dp)) {

                        // Sections appear top to bottom in this call order.
                        SubTitle()
                        TourGuide()
                        Description()
                        Remind()
                        RelatedLink()
                        Recommends()
                        Event()
                        TopScenic()
                        TopShop()
                        Near()
                    }
                }

                // 图片列表
                model.images?.let { images ->
                    AnimatedVisibility(visible = imagesVisible.value) {
                        // Receives the same remembered state objects, so the image index survives
                        // hiding and reshowing the list.
                        ImagesContent(images, imagesVisible, imageIndex)
                    }
                }
            }

            // 顶部工具条
            InitToolBar(isScrolled = { hideToolbarBgState.value })
        }
    }
}
