/*
 * Shows a shop's images as a swipeable gallery with a dot indicator, plus a section that places
 * phone, address and website blocks in turn. GalleryView keeps one pager state that drives both
 * the image pages and the dots, and reports taps through an optional callback.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShopContent : Hilt_ShopContent() {

    /* ------------------- 图片轮播 Start ------------------- */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun GalleryView(
        imageUrls: List<String>,
        onClick: ((Boolean, Int) -> Unit)? = null
    ) {
        // The page count is read from imageUrls through a lambda, so it follows the list's size.
        // An empty list gives zero pages, and then imageUrls[page] is never read.
        val pagerState = rememberPagerState(pageCount = { imageUrls.size })
        // The context is read once here and reused by every page's ImageRequest.Builder.
        val context = LocalContext.current
        // The pager sits above the indicator. With three URLs, there are three dots, and tapping
        // the third image calls onClick(true, 2), since the first argument is always true here.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ---------- 图库 ----------
            HorizontalPager(
                pagerState, Modifier
                    .fillMaxWidth()
                    .aspectRatio(4.0f / 3)
                    .clip(RoundedCornerShape(16.dp))
            ) { page ->
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(imageUrls[page])
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { onClick?.invoke(true, page) }
                )
            }
            // ---------- 图库指示器 ----------
            CustomDotsIndicator(
                imageUrls.size,
                pagerState.currentPage,
                activeColor = Color(241, 48, 74, 255),
                spacing = 5.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }
    }

    /* ------------------- 图片轮播 End ------------------- */

    @Preview(name = "图片轮播框", showBackground = true)
    @Composable
    private fun GalleryPreview() {
        // No onClick is passed, so the null-safe invoke makes taps in the preview do nothing.
        GalleryView(arrayListOf("https://picsum.photos/400/300", "https://picsum.photos/400/300"))
    }

    /* ------------------- 网店信息 Start ------------------- */
    @Composable
    private fun Info() {
        // Info adds no layout of its own, so these three blocks are arranged by whatever layout
        // calls Info, in this order.
        Tel()
        Address()
        Website()
    }

}
