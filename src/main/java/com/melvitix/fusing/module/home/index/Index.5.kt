/*
 * Renders a home page's banner item and greeting carousel with Compose. A banner item stacks a
 * placeholder image under a cropped, remotely loaded image and hands clicks to bannerItemOnClick.
 * Greeting takes ProfileViewModel's greetingList and passes it to GreetingView. It also starts
 * greetingEffect once when it enters composition. GreetingView turns the list into a horizontal
 * pager with one page per entry and a dot indicator that follows the current page.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.model.GreetingModel
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.home.index.model.BannerModel
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

class Index : BasePage() {

    @Composable
    private fun BannerItem(
        model: BannerModel = BannerModel()
    ) {
        val context = LocalContext.current
        // bannerItemOnClick runs during composition, and its return value becomes the click
        // handler, so it is evaluated again on every recomposition.
        val modifier = Modifier.clickable(onClick = bannerItemOnClick(model, context))
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, so it lies beneath AsyncImage in the Box and shows until the loaded
            // image paints over it.
            DefaultImage(type = DefaultImageType.BANNER)

            // Crop fills the whole box and trims any overflow, and crossfade fades the image in
            // once it has loaded.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(model.image)
                    .crossfade(true)
                    .build(),
                contentDescription = "Banner",
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentScale = ContentScale.Crop
            )
        }
    }

    @Composable
    private fun Greeting() {
        // Called without a key, viewModel() returns the same instance for the same owner, so
        // GreetingView's model shares this state.
        val model: ProfileViewModel = viewModel()
        GreetingView(model.greetingList)
        // A Unit key makes the effect start once on entering composition and keeps recompositions
        // from restarting it.
        LaunchedEffect(Unit) {
            greetingEffect(model, this@Index)
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun GreetingView(
        list: List<GreetingModel>
    ) {
        val context = LocalContext.current
        val size = list.size
        // The page count comes from size, so an empty list gives zero pages and zero dots.
        val pagerState = rememberPagerState { size }
        val model: ProfileViewModel = viewModel()
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth()
            ) { page ->
                greetingPage(list, model, this@Index, context, page)
            }

            // selectedIndex tracks currentPage, so swiping from page 0 to page 1 of 3 moves the
            // highlight to the second dot.
            CustomDotsIndicator(
                dotCount = size,
                selectedIndex = pagerState.currentPage,
                selectedColor = Color(0xFFF1304A),
                dotSize = 5.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }
    }
}
