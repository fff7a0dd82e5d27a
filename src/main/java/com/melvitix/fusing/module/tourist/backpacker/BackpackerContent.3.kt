/*
 * Builds Compose UI for a backpacker screen inside a Hilt-injected class: a toolbar whose look
 * depends on a flag callback, and a banner that stacks a placeholder image, an image pager, a gray
 * gradient and the model's name. Both composables read shared state through callbacks or the model
 * field, so the model must be assigned before the banner is composed.
 */
package com.melvitix.fusing.module.tourist.backpacker

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BackpackerContent : Hilt_BackpackerContent() {

    /**
     * Read by InitBanner for images and name; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: BackpackerModel

    /**
     * The flag is re-read on each use; when true the surface is transparent with no shadow or
     * clipping, otherwise it is white with a 5dp shadow and 16dp rounded bottom corners.
     */
    @Composable
    private fun InitToolBar(hideToolbarBg: () -> Boolean) = Surface(
        modifier = Modifier.fillMaxWidth().run { if (hideToolbarBg()) this else
        shadow(5.dp).clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 16.dp, bottomEnd = 16.dp)) },
        color = if (hideToolbarBg()) Color.Transparent else Color.White
    ) { InitToolBarContent(hideToolbarBg = hideToolbarBg) }.run {
        // Runs after the Surface, so the status bar color always matches the toolbar background
        // chosen by the same flag.
        if (hideToolbarBg()) InitStatusBar(color = Color.Transparent) else
        InitStatusBar(color = Color.White)
    }

    @Composable
    private fun InitBanner(modifier: Modifier) {
        val context = LocalContext.current
        // Null images give a count of 0.
        val imageCount = model.images?.size ?: 0
        val pagerState = rememberPagerState(pageCount = { imageCount })
        // Ratio 0.75 is width over height, so a 360dp-wide banner is 480dp tall, matching the 3:4
        // placeholder.
        Box(Modifier.fillMaxWidth().aspectRatio(0.75f).then(modifier),
            contentAlignment = Alignment.TopStart
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                // Drawn first so it stays visible underneath when there are no images or a page
                // has not drawn yet.
                DefaultImage(type = DefaultImageType.W3H4)
                // An empty non-null list still creates the pager, with zero pages.
                if (model.images != null)
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    pageContent = { page -> InitBannerPage(context = context, page = page) }
                )
                // Drawn after the pager so it overlays the images: it fades from transparent at
                // the top of the 140dp band to half-transparent gray at the bottom, giving the
                // white title contrast.
                Canvas(Modifier.fillMaxWidth().height(140.dp).align(Alignment.BottomCenter)) {
                    /** 绘制渐变色矩形 **/
                    val startColor = Color(125,125,125,125)
                    var gradientBrush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, startColor),
                        startY = 0f,
                        endY = size.height
                    )
                    drawRect(
                        brush = gradientBrush,
                        topLeft = Offset(0f, 0f),
                        size = Size(size.width, size.height)
                    )
                }
                // The two paddings add up, so the title sits 45dp above the banner's bottom edge
                // and 15dp in from each side.
                Column(modifier = Modifier.padding(15.dp).fillMaxWidth().padding(bottom = 30.dp).align(Alignment.BottomCenter),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top)
                { /***********************************   图片中间的文字 **************************************/
                    Text(text = model.name,
                        fontSize = 22.sp,
                        color = Color.White,
                        textAlign = TextAlign.Center)
                }
            }
        }
    }

}
