/*
 * Renders a home page with clickable menu cards and an auto-scrolling banner carousel, driven by
 * an IndexViewModel. The vm field must be assigned before any composable here runs. Banner asks
 * the view model for banner data in the current language, and BannerView draws whatever
 * vm.bannerList holds. A local currentPage value is handed to the autoScroll and syncPage helpers,
 * which report changes back through callbacks.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.home.index.model.IndexMenuModel
import com.melvitix.fusing.module.home.index.viewModel.IndexViewModel
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType

class Index : BasePage() {

    /**
     * Because this is lateinit, it must be assigned before Banner or BannerView compose. Otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var vm : IndexViewModel

    /**
     * menu项组
     */
    @Composable
    private fun MenuItem(
        model: IndexMenuModel,
    ) {
        val context = LocalContext.current

        // Modifier order matters here. The outer 5dp padding sits outside the click area, and
        // clipping before clickable keeps the ripple inside the 16dp rounded corners.
        val modifier = Modifier
            .padding(5.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = model.clickAction)
            .padding(1.dp)

        Surface(
            modifier = modifier,
            shape = CircleShape,
            color = Color.White,
            elevation = 50.dp
        ) {
            MenuItemContent(model = model)
        }
    }

    /**
     * banner组
     */
    @Composable
    private fun Banner(
        modifier: Modifier
    ) {
        // With Unit as the key, the request runs once when Banner enters composition, not again on
        // recomposition.
        LaunchedEffect(key1 = Unit, block = {
            vm.getBanner(getLang())
        })
        BannerView(modifier)
    }

    @Composable
    private fun BannerView(
        modifier: Modifier,
    ) {
        val pageCount = vm.bannerList.size
        // The page-count lambda returns the pageCount captured in the composition where it was
        // read.
        val pagerState = rememberPagerState(pageCount = { pageCount })

        // This local page index survives recomposition and is the value shared with the autoScroll
        // and syncPage calls below.
        var currentPage by remember { mutableStateOf(0) }
        Box(
            modifier
                .fillMaxWidth()
                .aspectRatio(0.75f)
        ) {
            // An empty list shows the default image instead, so the pager is never built with zero
            // pages.
            if (vm.bannerList.isNotEmpty()) {
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth()
                ) { index ->
                    BannerItem(vm.bannerList[index])
                }
                BottomShadow(Modifier.align(Alignment.BottomCenter))

                // The indicator reads pagerState.currentPage rather than the local currentPage, so
                // it follows manual swipes as well.
                CustomDotsIndicator(
                    pageCount,
                    pagerState.currentPage,
                    Color(241, 48, 74, 255),
                    dotSize = 5.dp,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(30.dp),
                )
                /*
               * banner自动翻页
               * */
                LaunchedEffect(key1 = pagerState) {
                    // This is keyed on pagerState, so the loop restarts only when a new pager
                    // state is remembered.
                    autoScroll(pagerState, currentPage) { currentPage = it }
                }
                /*
                * 当页面数量变化时当前页面在新的页面范围内进行校准，页面增多不做任何事情
                * */
                LaunchedEffect(Unit) {
                    syncPage(pagerState, pageCount, currentPage) { currentPage = it }
                }
            } else {
                // This placeholder appears whenever bannerList is empty.
                DefaultImage(path = null, type = DefaultImageType.BANNER)
            }
        }
    }

}
