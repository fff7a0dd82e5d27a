/*
 * Shows a swipeable image gallery with a page indicator, and a contact info section, inside a
 * Hilt-injected class. GalleryView sizes a pager from the given URL list and hands each page to
 * galleryPageContent along with the click callback and a context. The pager and the dot indicator
 * share one pager state, so swiping moves the highlighted dot. GalleryPreview feeds the gallery
 * two sample URLs, and Info calls Tel, Address and Website in that order.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StayContent : Hilt_StayContent() {

    @Composable
    private fun GalleryView(
        imageUrls: List<String>,
        onClick: ((Boolean, Int) -> Unit)? = null
    ) {
        // 호출한 imageUrls로 동적으로 결정
        val pageCount = imageUrls.size
        val pagerState = rememberPagerState(pageCount = { pageCount })
        // The context is read here because composition locals can only be read from composable
        // code, and it is then passed into each page.
        val context = LocalContext.current

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty imageUrls list gives the pager zero pages to lay out.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    // 비율이 깨지지 않도록 4:3 aspectRatio 적용
                    .aspectRatio(4f / 3f)
                    .clip(RoundedCornerShape(16.dp))
            ) { page ->
                galleryPageContent(onClick, page, context, imageUrls)
            }

            // 하단 중앙 인디케이터
            CustomDotsIndicator(
                pageCount,
                pagerState.currentPage,
                Color(241, 48, 74, 255),
                dotSize = 5.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }
    }

    @Composable
    private fun GalleryPreview() {
        // Two entries give the pager and indicator more than one page to show.
        GalleryView(
            imageUrls = arrayListOf(
                "https://picsum.photos/400/300",
                "https://picsum.photos/400/300"
            )
        )
    }

    @Composable
    private fun Info() {
        // tel, address, website
        Tel()
        // Info adds no layout of its own, so these three calls are placed by whatever container
        // calls Info.
        Address()
        Website()
    }

}
