/*
 * Shows a full-screen dialog that pages horizontally through a list of images, with a dot
 * indicator under the pager and a round back button in the top-left corner. Show opens the dialog.
 * Init builds the pager over list and, once composed, jumps to the starting page. ImageBrowserItem
 * picks each page's painter according to imageSourceType. Both the dialog's dismiss request and
 * the back button only invoke onDismiss.
 */
package com.melvitix.fusing.util.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.ImageSourceType
import com.smarttoolfactory.zoom.enhancedZoom
import com.smarttoolfactory.zoom.rememberEnhancedZoomState

/**
 * The elements of list must match imageSourceType: Strings for URL and Ints for RESOURCE. Each
 * element is cast only when its page is composed, so a mismatch fails on that page.
 */
@OptIn(ExperimentalFoundationApi::class)
class ImageBrowser(
    private val imageSourceType: ImageSourceType = ImageSourceType.URL,
    private val list: List<Any>,
    val index: Int,
    private val onDismiss: (() -> Unit)? = null
) {
    @Composable
    fun Show() {
        // usePlatformDefaultWidth = false lets the dialog span the full screen width instead of
        // the platform's narrower default.
        Dialog(onDismissRequest = {
            onDismiss?.invoke()
        }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Init()
        }
    }

    @Composable
    private fun Init() {
        // The page count is read once per composition, and list is a val, so the pager always has
        // list.size pages.
        val size = list.size
        val state = rememberPagerState(pageCount = { size })
        Box() {
            // 0xB3 alpha is 179/255, which makes a black backdrop at about 70% opacity.
            Column(modifier = Modifier.fillMaxSize().background(Color(0xB3000000)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // weight(1f) gives the pager all the height the dots indicator leaves over.
                HorizontalPager(
                    state,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) { index ->
                    ImageBrowserItem(index)
                }
                // The indicator reads state.currentPage, so it recomposes and moves its
                // highlighted dot as the user swipes.
                CustomDotsIndicator(
                    size, state.currentPage, Color(241, 48, 74, 255),
                    dotSize = 5.dp,
                    modifier = Modifier.padding(10.dp).align(Alignment.CenterHorizontally)
                )
            }
            // Modifier order matters here: the outer 10dp padding offsets the button, the 40dp
            // circle gets the grey fill, and the inner 7dp padding leaves 26dp for the icon.
            // Because clickable comes after that padding, only the inner 26dp area reacts to taps.
            Box(modifier = Modifier.padding(10.dp).size(40.dp).clip(CircleShape).background(Color(0xCCC8C8C8)).padding(7.dp).clickable {
                onDismiss?.invoke()
            }){
                Image(painter = painterResource(R.drawable.icon_back), contentDescription = "返回", modifier = Modifier.fillMaxSize(), colorFilter = ColorFilter.tint(Color.White))
            }
        }
        // 打开时跳转到指定的图片
        LaunchedEffect(Unit) {
            // The Unit key makes this run once, when Init enters composition, so the first frame
            // shows page 0 and later recompositions never jump back to index.
            state.scrollToPage(index)
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun ImageBrowserItem(index: Int) {
        val context = LocalContext.current
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Zoom starts at 1x, and panning is limited to the image bounds.
            Image(
                painter = when (imageSourceType) {
                    ImageSourceType.URL -> {
                        // The image is loaded at its original size, so zooming in does not enlarge
                        // a downsampled bitmap.
                        rememberAsyncImagePainter(
                            ImageRequest.Builder(context)
                                .data((list as List<String>)[index])
                                .size(Size.ORIGINAL) // Set the target size to load the image at.
                                .crossfade(true)
                                .build(),
                        )
                    }

                    ImageSourceType.RESOURCE -> {
                        // For RESOURCE, each element is used as a drawable resource id.
                        painterResource((list as List<Int>)[index])
                    }
                },
                contentDescription = "Banner",
                modifier = Modifier.fillMaxSize().enhancedZoom(
                    clip = true,
                    enhancedZoomState = rememberEnhancedZoomState(
                        // 控件初始宽高 像素
                        IntSize(1600, 1200),
                        // 指定用于缩放的最小边界
                        minZoom = 1f,
                        moveToBoundsEnabled = true,
                        limitPan = true
                    ),
                    shouldZoom = { zoom, _, _ -> zoom > 2f }),
                contentScale = ContentScale.FillWidth,
            )

        }
    }
}
