/*
 * Shows a paged image gallery. Gallery takes the list from vm.getImageUrls(lang, model.id) and
 * hands it, with a click callback, to GalleryView. GalleryView drives both the pager and the dot
 * indicator from one pager state, so the highlighted dot follows the visible page.
 */
package com.melvitix.fusing.module.tourist.trail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import dagger.hilt.android.AndroidEntryPoint

// Image gallery composables: a rounded pager of trail images with a dot indicator, plus a preview.
@AndroidEntryPoint
class TrailContent:TrailBottomSheet() {

    @Composable
    private fun Gallery(onClick:((Boolean,Int)->Unit)){ GalleryView(vm.getImageUrls(lang,model.id),onClick) }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun GalleryView(list: List<String>, onClick:((Boolean,Int)->Unit)?=null) {
        // The pageCount lambda reads this size. An empty list gives zero pages and zero dots.
        val size = list.size
        val pagerState = rememberPagerState(pageCount = {size})
        // Read once here and passed to every page, rather than looked up inside each page.
        val context = LocalContext.current
        Column(
            modifier = Modifier.fillMaxWidth().padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // The height follows width at 4:3, so a width of 360dp gives 270dp. Clipping rounds
            // the corners of every page.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().aspectRatio(4f/3f).clip(RoundedCornerShape(16.dp))
            ) {page->
                GalleryViewPage(onClick,page,context,list)
            }
            // The indicator reads currentPage from the shared pager state, so it recomposes
            // whenever the user swipes.
            CustomDotsIndicator(
                size,
                pagerState.currentPage,
                Color(241,48,74,255),
                dotSize = 5.dp,
                modifier = Modifier.padding(10.dp).align(Alignment.CenterHorizontally)
            )
        }
    }

    @Composable
    @Preview
    private fun GalleryPreview() {
        // Uses two fixed URLs and leaves onClick null.
        GalleryView(arrayListOf("https://picsum.photos/400/300","https://picsum.photos/400/300"))
    }
}
