/*
 * Shows a scenic item's images as a swipeable, rounded 4:3 pager with dot indicators, and lays out
 * its contact details. Gallery asks vm for the image URLs of model.dataId and passes them, with a
 * click callback, to GalleryView. GalleryView keeps the pager state, and the dots follow the
 * current page. Info stacks the phone, address and website rows.
 */
package com.melvitix.fusing.module.find.scenic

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
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation and the generated Hilt_ScenicContent base class let Hilt inject dependencies into
 * this class.
 */
@AndroidEntryPoint
class ScenicContent : Hilt_ScenicContent() {
    /**
     * The URL list is fetched again on every recomposition, and the click callback is passed
     * through unchanged.
     */
    @Composable
    private fun Gallery(onClick: (Boolean, Int) -> Unit) {
        GalleryView(
            imageUrls = vm.getImageUrls(model.dataId),
            onClick = onClick,
        )
    }

    @Composable
    private fun GalleryView(imageUrls: List<String>, onClick: ((Boolean, Int) -> Unit)? = null) {
        // Page count is read through a lambda, so the pager follows the list size; an empty list
        // gives zero pages and zero dots.
        val pagerState = rememberPagerState { imageUrls.size }
        // Captured once here because ImageRequest.Builder needs a Context inside the page lambda.
        val context = LocalContext.current

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Width fixes height at a 4:3 ratio, and clip keeps cropped images inside the rounded
            // corners. A tap on a page reports (true, pageIndex), or does nothing when onClick is
            // null.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3)
                    .clip(shape = RoundedCornerShape(16.dp)),
            ) { index ->
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(imageUrls[index])
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { onClick?.invoke(true, index) },
                )
            }
            // One dot per image, the current page highlighted
            CustomDotsIndicator(
                dotsSize = imageUrls.size,
                selectedDotIndex = pagerState.currentPage,
                selectedColor = Color(0xFFF1304A),
                dotSize = 5.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally),
            )
        }
    }

    /**
     * Two identical sample URLs and no onClick, so this renders two pages whose taps do nothing.
     */
    @Composable
    private fun GalleryPreview() {
        GalleryView(
            arrayListOf(
                "https://picsum.photos/400/300",
                "https://picsum.photos/400/300",
            ),
        )
    }

    /**
     * Emits the three rows in this order into whichever layout calls Info.
     */
    @Composable
    private fun Info() {
        Tel()
        Address()
        Website()
    }
}
