/*
 * Builds a Compose screen of backpacker tourist content: a banner sits at the top of a scrolling
 * box, the content column below it overlaps the banner, and a toolbar is drawn over everything.
 * After layout, the banner's height is measured and stored in state. The content column then
 * starts with a spacer that height minus 16 dp, so its rounded top corners overlap the banner. The
 * scroll position sets the toolbar's background flag, and the map section can switch scrolling off
 * through the shared isShowBanner flag.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint
class BackpackerContent : BaseComposeComponent<BackpackerViewModel>() {
    override fun getViewModelClass(): Class<BackpackerViewModel> {
        return BackpackerViewModel::class.java
    }

    override fun getContentLayoutId(): Int {
        return R.layout.tourist_backpacker_content_cpt
    }

    /**
     * 初始化轮播图
     */
    @Composable
    private fun InitBanner(modifier: Modifier) {
        println("背包客游玩轮播展示数据")
        // In inspection mode the banner gets three local drawables and never touches the view
        // model; otherwise the list starts empty until the live data emits.
        val images = if (LocalInspectionMode.current) {
            remember { mutableStateOf(
                mutableListOf(
                    Dir("", R.drawable.check_traffic),
                    Dir("", R.drawable.home_check_light),
                    Dir("", R.drawable.check_traffic)
                )
            ) }
        } else {
            remember { mutableStateOf(mutableListOf<Dir>()) }
        }
        // Asks the view model to fetch, then observes bannerImagesList with the Context cast to
        // LifecycleOwner, so the Context must be one or the cast throws; each emission replaces
        // the state value and recomposes the banner.
        if (!LocalInspectionMode.current) {
            val owner = LocalContext.current as LifecycleOwner
            DisposableEffect(owner) {
                viewModel.fetchBannerImagesList();
                val observer = Observer<MutableList<Dir>> {
                    images.value = it
                }
                viewModel.bannerImagesList.observe(owner, observer)
                onDispose { viewModel.bannerImagesList.removeObserver(observer) }
            }
        }

        // An empty list gets one default drawable added in place, so Banner always receives at
        // least one item.
        if (images.value.isEmpty()) {
            images.value.add(Dir("", R.drawable.home_banner))
        }
        Box(modifier = modifier.fillMaxWidth()) {
            // Each image is mapped by type: an empty String becomes the default drawable, any
            // other String a URL image, an Int a resource id, and anything else the default; for
            // example "" gives Resource(R.drawable.home_banner).
            Banner(model = BannerModel(images = images.value.map {
                when (it.image) {
                    is String -> if (it.image == "") {
                        Resource(R.drawable.home_banner)
                    } else {
                        UrlImage(it.image.toString())
                    }

                    is Int -> {
                        Resource(it.image)
                    }

                    else -> Resource(R.drawable.home_banner)
                }
            }, imageOnClick = { index -> null }, shape = RectangleShape, placeholder = 0))
        }
    }

    @Composable
    private fun InitToolBar(toolbarBack: () -> Boolean) {
        Column(modifier = Modifier) {
            Toolbar(background = toolbarBack, action = {
                Row(modifier = Modifier.padding(15.dp, 0.dp)) {
                    Icon(
                        modifier = Modifier
                            .size(24.dp)
                            .clickable {
                                // The search and share clicks only print a message.
                                println("进入搜索")
                            },
                        painter = painterResource(id = R.drawable.content_search),
                        tint = Color.White,
                        contentDescription = "content search"
                    )
                    Spacer(modifier = Modifier.padding(15.dp, 0.dp))
                    Icon(
                        modifier = Modifier
                            .size(24.dp)
                            .clickable {
                                println("分享功能")
                            },
                        painter = painterResource(id = R.drawable.content_share),
                        tint = Color.White,

                        contentDescription = "content share"
                    )
                }
            })
        }
    }

    @Preview
    @Composable
    private fun InitView() {
        var scroll = rememberScrollState()
        var density = LocalDensity.current
        val currentBannerHeight = remember { mutableStateOf(0.dp) }
        // Holds the measured height as a plain dp number, which is compared with
        // currentBannerHeight's Dp value below.
        val newBannerHeight = remember { mutableStateOf(0f) }
        // derivedStateOf is true only while the scroll offset is 0, so readers recompose only when
        // that boolean flips, not on every scrolled pixel.
        val toolbarBack = remember {
            derivedStateOf {
                scroll.value == 0
            }
        }

        //banner是否展示 默认展示banner
        val isShowBanner = remember { mutableStateOf(true) }
        Box(modifier = Modifier) {
            Box(
                modifier = Modifier
                    .verticalScroll(state = scroll, enabled = isShowBanner.value)
                    .navigationBarsPadding()
            ) {
                // 记录轮播图高度，内容区据此留出顶部空白
                InitBanner(modifier = Modifier.onGloballyPositioned { coordiantes ->
                    newBannerHeight.value = with(density) {
                        // Pixel height is converted to dp, e.g. 600 px at density 2.0 gives 300
                        // dp, stored as 300f.
                        coordiantes
                            .size
                            .height
                            .toFloat()
                            .roundToInt()
                            .toDp()
                            .value
                    }
                    // Writing only on change keeps repeated layouts of the same height from
                    // setting state again.
                    if (newBannerHeight.value != currentBannerHeight.value.value) {
                        currentBannerHeight.value = newBannerHeight.value.dp
                    }
                })
                Column(Modifier) {
                    // The 16 dp subtraction matches the 16 dp corner radius below, so the rounded
                    // top of the content overlaps the banner's bottom edge.
                    Spacer(Modifier.height(currentBannerHeight.value - 16.dp))
                    Column(
                        modifier = Modifier
                            .clip(
                                RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
                            )
                            .background(Color(247, 247, 247))
                            .padding(0.dp, 15.dp)
                    ) {
                        // The sections render in this fixed top-to-bottom order.
                        Summary()
                        Path()
                        Description()
                        // The map section gets a reader and a writer for isShowBanner, so it can
                        // turn the outer scrolling on or off.
                        BackpackerMap({ isShowBanner.value }, {
                            isShowBanner.value = it
                        })
                        Prepare()
                        Points()
                        Event()
                        NearScenic()
                        NearShop()
                    }
                }
            }
            // Placed after the scrolling box inside the outer Box, so the toolbar draws on top of
            // the banner and content.
            InitToolBar(toolbarBack::value)
        }
        // Prints on every recomposition of InitView.
        println("mainScreenUpdate")
    }
}
