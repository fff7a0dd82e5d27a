/*
 * Builds a detail screen for one trigger item: a header with the scenic name and item name, a
 * swipeable photo gallery, a description, and a list of related links. Every composable here gets
 * its TriggerPageViewModel through viewModel(), so all of them read the same instance from the
 * enclosing ViewModelStoreOwner. GetTemplate is the entry point. It creates a PhotoTemplate and
 * calls InitView, which lays out the text and hands off to InitGallery and LinkItem. The gallery
 * holds a local flag that shows an ImageBrowser at the current page, and tapping a link passes its
 * url to openBrowser.
 */
package com.melvitix.fusing.module.tourist.trigger.template

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel
import com.melvitix.fusing.util.openBrowser
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.compose.ImageBrowser

import kotlin.collections.emptyList

/**
 * Holds no fields, so a fresh instance per call carries no state; all state lives in the view
 * model or in remember calls.
 */
class PhotoTemplate {
    companion object {
        @Composable
        fun GetTemplate() {
            // A new PhotoTemplate is built on every recomposition, which costs nothing because the
            // class has no fields.
            PhotoTemplate().InitView()
        }
    }

    @Composable
    private fun InitView() {
        // model and detailModel may be null, so each text below falls back to an empty string
        // rather than failing.
        val viewModel: TriggerPageViewModel = viewModel()
        val context = LocalContext.current

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = viewModel.model?.scenicName ?: "",
                    color = Color(0xff444444), fontSize = 14.sp
                )
                Text(
                    text = viewModel.detailModel?.name ?: "",
                    color = Color(0xff181818), fontSize = 23.sp,
                    modifier = Modifier.padding(top = 10.dp)
                )
            }

            InitGallery()

            Text(
                text = viewModel.detailModel?.description ?: "",
                color = Color(0xff444444), fontSize = 15.sp,
                modifier = Modifier
                    .padding(15.dp)
            )

            // The links block appears only when links is non-null and non-empty, so the
            // related-link heading never shows without items under it.
            viewModel.detailModel?.links?.let { links ->
                if (links.isNotEmpty()) {
                    Column(
                        modifier = Modifier
                            .padding(15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.related_link),
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                            color = Color(0xff2a2a2a),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // Links are rendered in list order, and a duplicate entry is rendered
                        // twice.
                        links.forEach { link ->
                            LinkItem(link.title, link.url)
                        }
                    }
                }
            }
        }
    }

    @Composable
    @OptIn(ExperimentalFoundationApi::class)
    private fun InitGallery() {
        val viewModel: TriggerPageViewModel = viewModel()
        // Is zero when detailModel or images is null. For example, three images give pages 0 to 2
        // and three dots.
        val pagerCount = viewModel.detailModel?.images?.size ?: 0
        // The pager takes its page count from pagerCount. With zero images it shows no pages and
        // the indicator gets zero dots.
        val pagerState = rememberPagerState { pagerCount }
        val context = LocalContext.current
        // remember keeps the flag across recompositions but not across activity recreation,
        // because it is not rememberSaveable.
        var imageBrowserVisible by remember {
            mutableStateOf(false)
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f)
                    .clip(RoundedCornerShape(16.dp))
            ) { index ->
                Box(
                    modifier = Modifier.clickable {
                        // Tapping any page opens the browser, which starts at
                        // pagerState.currentPage, the page on screen when tapped.
                        imageBrowserVisible = true
                    },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Box stacks children in order, so this default image sits beneath AsyncImage
                    // and stays visible wherever the photo has not drawn.
                    DefaultImage(type = DefaultImageType.W4H3)
                    // index stays within 0 until pagerCount because the pager composes only those
                    // pages. crossfade fades the loaded image in over the default.
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(viewModel.detailModel?.images?.get(index))
                            .crossfade(true)
                            .build(),
                        contentDescription = "Banner",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // The selected dot follows currentPage, so the highlighted dot moves as the user swipes.
            CustomDotsIndicator(
                pageCount = pagerCount,
                currentPage = pagerState.currentPage,
                selectedColor = Color(0xfff1304a),
                dotSize = 5.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }

        // Emitted after the gallery column into the caller's layout. onDismiss clears the
        // flag, so the browser animates out.
        AnimatedVisibility(visible = imageBrowserVisible) {
            // Falls back to an empty list when detailModel or images is null.
            ImageBrowser(
                imageSourceType = ImageSourceType.URL,
                list = viewModel.detailModel?.images ?: emptyList(),
                index = pagerState.currentPage,
                onDismiss = {
                    imageBrowserVisible = false
                }
            ).Show()
        }
    }

    @Composable
    private fun LinkItem(title: String, url: String) {
        val context = LocalContext.current

        // Modifier order sets the regions. The shadow covers the outer bounds, the 4 dp padding
        // insets the clipped white card, and clickable comes last, so only the inner card takes
        // taps. RoundedCornerShape(25) rounds the corners by 25 percent of the shorter side.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable {
                    // Hands the link's url and the current context to openBrowser.
                    openBrowser(context, url)
                },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is fixed at 20 dp, and its description is built from the link title.
                Image(
                    painter = painterResource(com.melvitix.fusing.R.drawable.icon_out_link),
                    contentDescription = "$title 示意圖",
                    colorFilter = null,
                    modifier = Modifier
                        .size(20.dp)
                )
                // Acts as a 1 dp wide, 15 dp tall grey divider, with 5 dp of padding on each side.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xffd7d7d7))
                )
                // weight(1f) gives the title all remaining row width, and long titles are cut to
                // one line with an ellipsis.
                Text(
                    text = title,
                    color = Color(0xff333333),
                    fontSize = 16.sp,
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
