/*
 * Shows a scenic area's photo gallery as a rounded 4:3 horizontal pager with page dots, plus a
 * full-screen dark overlay that pages vertically through the same photos. Gallery asks
 * AreaViewModel for the image URLs and hands any non-empty list to GalleryView. The pager maps its
 * pages to images in reverse order, while the overlay uses image order directly. The tapped
 * image's index is kept in selectedPage, so the overlay opens on the photo the user chose and that
 * photo is blurred behind it.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.scenicArea.viewModel.AreaViewModel
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt annotation that lets this activity receive injected dependencies.
 */
@AndroidEntryPoint
class ScenicAreaContent : ComponentActivity() {

    /**
     * Must be assigned before Gallery is composed, since reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: TouristModel


    @Composable
    private fun Gallery()
    {
        // Resolves the view model from the nearest ViewModelStoreOwner, so repeated recompositions
        // reuse one AreaViewModel instance.
        val areaViewModel: AreaViewModel = viewModel()
        // The lookup is keyed by lang and the area id of model.
        val galleryList =   areaViewModel.getImages(lang,model.area_id)
        // With no images nothing is drawn, so GalleryView never receives an empty list.
        if (galleryList.isNotEmpty())
            GalleryView(galleryList)
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun GalleryView(imageUrls : List<String>)
    {
        val pageCount = imageUrls.size
        // Most lists get one page per image, but a single-image list is given two pages.
        val pagerState = rememberPagerState(pageCount = { if(pageCount == 1) 2 else pageCount })
        val context = LocalContext.current
        // showOverlay drives both the blur on the tapped photo and the full-screen overlay below.
        var showOverlay by remember { mutableStateOf(false) }
        // Holds an image index, not a pager page, so the vertical pager can open directly on that
        // image.
        var selectedPage by remember { mutableStateOf(0) }
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp)
        ){
            // For more than one image, page p shows imageUrls[(pageCount-1)-p]: with 3 images,
            // page 0 shows index 2 and page 2 shows index 0. The blur check converts selectedPage
            // back to a page the same way, so only the tapped photo is blurred.
            HorizontalPager(
                state  = pagerState,modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3)
                    .clip(RoundedCornerShape(16.dp))) { page ->
                    AsyncImage(
                        model = if(pageCount == 1) imageUrls[page] else imageUrls[(pageCount-1)-page],
                        contentDescription = null,
                        modifier = if(showOverlay && (if(pageCount == 1) page == selectedPage else page == (pageCount-1)-selectedPage)) Modifier.blur(4.dp,4.dp) else Modifier ,
                        placeholder = painterResource(R.drawable.img_placeholder),
                        contentScale = ContentScale.FillBounds,
                        onError = { throwable -> Log.e( "AsyncImage", "Error loading image: ${throwable.result.throwable}" ) },
                    )

                    // Tapping this icon on a page opens the overlay for that page's image.
                    Icon(painter = painterResource(id = R.drawable.icon_show_gallery), contentDescription = "show gallery",
                        modifier = Modifier
                            .padding(10.dp)
                            .size(28.dp)
                            .height(25.dp)
                            .align(Alignment.End)
                            .clickable {
                                // Turns the pager page into an image index: with 3 images, tapping
                                // on page 0 stores 2.
                                selectedPage = if(pageCount == 1) page else (pageCount-1)-page
                                showOverlay = true
                            }
                        , tint = Color(254,254,254,255) )
            }
            // The dot count follows the real image count, and the highlighted dot follows the
            // pager page, not the image index.
            CustomDotsIndicator(totalDots = pageCount,
                selectedIndex =  pagerState.currentPage,
                selectedColor = Color(241, 48, 74, 255),
                dotSize = 5.dp,
                spacing = 3.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally),)
        }

        // Both nested AnimatedVisibility wrappers follow the same flag, so the overlay appears
        // only while showOverlay is true.
        AnimatedVisibility(showOverlay) {
            AnimatedVisibility(visible = showOverlay) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .background(color = if (showOverlay) Color.Black.copy(alpha = 0.85f) else Color.Transparent)
                        .fillMaxSize()
                ) {
                    // This pager state is created when the overlay first composes, so initialPage
                    // starts on selectedPage, the image that was tapped. Its pages follow plain
                    // list order, so page n shows imageUrls[n].
                    VerticalPager(state = rememberPagerState(initialPage = selectedPage, pageCount = { pageCount }),modifier = Modifier.height((screenHeight - 20).dp)) { page ->
                        AsyncImage(
                            model = imageUrls[page],
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .align(Alignment.Center),
                            placeholder = painterResource(R.drawable.img_placeholder),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
            }
        }

    }
    @Preview
    @Composable
    private fun GalleryPreview()
    {
        // Two sample URLs give the reversed pager two pages in the preview without a view model or
        // a model.
        val imagesUrls =  arrayListOf("https://picsum.photos/400/300","https://picsum.photos/400/300")
        GalleryView(imagesUrls)
    }


}
