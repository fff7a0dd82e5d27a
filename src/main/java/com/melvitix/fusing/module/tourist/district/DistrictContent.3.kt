/*
 * Builds the Compose pieces of a fragment that shows one district from a DistrictModel: a toolbar
 * whose background switches between transparent and an elevated white bar, and a 3:4 banner that
 * layers a placeholder, a page-swiping image pager, a dark gradient and the district name. The
 * toolbar keeps its surface and the status bar in the same state by reading one condition. The
 * banner reads model during composition.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DistrictContent : BaseFragment() {
    /**
     * Reading this lateinit property before it is assigned throws, so it must be set before
     * InitBanner first composes.
     */
    internal lateinit var model: DistrictModel

    @Composable
    private fun InitToolBar(hideToolbarBg: () -> Boolean) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .let {
                    // When the background is hidden the modifier is left as is, with no shadow or
                    // rounded clip.
                    if (hideToolbarBg()) {
                        it
                    } else {
                        // When shown, the bar gets a 5dp shadow and 16dp rounded bottom corners.
                        it.shadow(elevation = 5.dp)
                            .clip(
                                RoundedCornerShape(
                                    bottomEnd = 16.dp, bottomStart = 16.dp
                                )
                            )
                    }
                },
            color = if (hideToolbarBg()) {
                Color.Transparent
            } else {
                Color.White
            }
        ) {
            InitToolBarContent(hideToolbarBg)
        }

        // The status bar colour matches the surface colour chosen above.
        if (hideToolbarBg()) {
            InitStatusBar(Color.Transparent)
        } else {
            InitStatusBar(Color.White)
        }
    }

    @Composable
    private fun InitBanner(modifier: Modifier) {
        // The context is taken once here and passed to bannerPage for every page.
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.75f)
                .then(modifier),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, the placeholder sits beneath the pager and is the only image when
            // model.images is null.
            DefaultImage(type = DefaultImageType.W3H4)
            model.images?.let {
                val bannerState = rememberPagerState(
                    pageCount = { it.bannerPageCount() },
                )
                // All banner pages are kept composed beyond the visible one
                HorizontalPager(
                    state = bannerState,
                    modifier = Modifier.fillMaxSize(),
                    beyondBoundsPageCount = it.size
                ) { page ->
                    it.bannerPage(context, page)
                }
            }

            // Composed after the pager, this overlay is drawn on top of the images at the banner's
            // bottom edge.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The gradient runs from fully transparent at the top to opaque black at the
                // bottom of the 120dp strip, darkening the area behind the white name.
                val mGradientBrush = Brush.verticalGradient(
                    listOf(
                        Color(0x00000000),
                        Color(0xFF000000),
                    )
                )

                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    onDraw = {
                        drawRect(brush = mGradientBrush)
                    }
                )

                // The 45dp bottom padding lifts the name above the banner's lower edge while
                // keeping it inside the dark gradient.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 45.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = model.name,
                        color = Color.White,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
