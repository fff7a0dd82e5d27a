/*
 * Renders a searchable list of tour cards and opens a detail screen for the tapped tour. InitView
 * gets the TourViewModel and lays out SearchView, a count line and TourView. All three read the
 * shared vm field, so InitView must assign it before they compose. Typing changes only local state
 * until a search is submitted; then the keyword is copied into the view model and getData reloads
 * the items. TourView loads once on first composition and again on each pull-to-refresh, and each
 * TourItem hands its model to TourContent through an Intent.
 */
package com.melvitix.fusing.module.find.tour

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.module.find.tour.viewModel.TourViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.compose.LoadingMask
import kotlinx.coroutines.launch

/**
 * The page keeps no list state of its own: the tours, the active keyword and the loading calls all
 * live in the view model.
 */
class Tour: BasePage() {

    /**
     * This is lateinit because viewModel() can only be called from a composable. Reading vm before
     * InitView composes throws UninitializedPropertyAccessException.
     */
    internal lateinit var vm: TourViewModel

    @Composable
    override fun InitView(callback: () -> Unit) {
        super.InitView()

        // viewModel() returns the same instance from the owning store across recompositions, so
        // the list survives recomposition instead of being fetched again.
        vm = viewModel()
        // The scroll state is created here and passed down, so the scroll position is held above
        // TourView.
        val scrollState = rememberLazyListState()

        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column (
                Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 搜尋
                SearchView()

                // The count is formatted into the count_tour string from the current size of
                // vm.items; an empty list shows zero.
                Text(
                    text = stringResource(R.string.count_tour, vm.items.count()),
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                    fontSize = 10.sp
                )

                // 行程列表
                TourView(
                    scrollState = scrollState,
                    data = vm.items
                )
            }
        }
    }

    /**
     * 搜尋view
     */
    @Composable
    private fun SearchView() {
        // Holds the text being typed. vm.keyword changes only when a search is submitted, so
        // editing alone never triggers a reload.
        val keyword = remember { mutableStateOf("") }
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current

        Row (
            modifier = Modifier.fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = Color(0xFFE7E7E7),
                    shape = RoundedCornerShape(30.dp)
                )
                .clip(RoundedCornerShape(30.dp))
                .background(Color(0xFFF7F7F7))
                .padding(horizontal = 15.dp, vertical = 5.dp),
            Arrangement.Start,
            Alignment.CenterVertically,
        ) {
            BasicTextField(
                value = keyword.value,
                onValueChange = { keyword.value = it },
                modifier = Modifier
                    .weight(1F)
                    .focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    vm.keyword = keyword.value
                    vm.getData(lang)
                    focusManager.clearFocus()
                }),
                decorationBox = { innerTextField ->
                    if (keyword.value.isEmpty()) {
                        Text(
                            text = stringResource(R.string.search_hint),
                            color = Color(0xFF999999),
                            fontSize = 14.sp
                        )
                    }
                    innerTextField()  // <-- 一定要加這行！把實際輸入框畫出來
                }
            )

            Image(
                painter = painterResource(id = R.drawable.icon_search),
                contentDescription = "搜尋圖示",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        // These are the same steps as the keyboard search, so both entry points
                        // must be changed together when the search logic changes.
                        vm.keyword = keyword.value
                        vm.getData(lang)
                        focusManager.clearFocus()
                    }
            )
        }
    }

    /**
     * 行程 view
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun TourView(
        scrollState: LazyListState,
        data: List<TourModel>,
        isPreview: Boolean = false
    ) {
        // There are two separate flags. pullRefreshing drives the top indicator for a user pull,
        // and loadMask drives the centred Loading overlay for the first load.
        var pullRefreshing by remember { mutableStateOf(false) }
        var loadMask by remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()

        // On a pull the flag is set to true before the request and is reset only when getData
        // invokes its completion lambda. If that lambda is never called, the indicator keeps
        // spinning.
        val pullRefreshState = rememberPullRefreshState(pullRefreshing, {
            scope.launch {
                pullRefreshing = true
                vm.getData(lang) {
                    pullRefreshing = false
                }
            }
        })

        // pullRefresh must wrap the list to receive its overscroll. clipToBounds keeps the
        // indicator from being drawn above the box while it slides in.
        Box(
            Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState)
                .clipToBounds(),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn (
                state = scrollState,
                contentPadding = PaddingValues(
                    bottom = 60.dp
                ),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ){
                // Items are addressed by index with no keys, so data must not shrink between
                // reading its size and reading data[index].
                items(data.size) { index ->
                    val item = data[index]
                    TourItem(item, isPreview)
                }
            }

            PullRefreshIndicator(pullRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))

            AnimatedVisibility(
                visible = loadMask,
                modifier = Modifier.align(Alignment.Center)
            ) {
                LoadingMask()
            }
        }

        // Because it is keyed on Unit, this runs once when TourView enters composition, not on
        // every recomposition. The mask stays up until getData calls back.
        LaunchedEffect(Unit) {
            loadMask = true
            vm.getData(lang) {
                loadMask = false
            }
        }
    }

    /**
     * 行程 item
     */
    @Composable
    internal fun TourItem(
        item: TourModel,
        isPreview: Boolean = false
    ) {
        val context = LocalContext.current

        // aspectRatio 2.1875 sets the height from the width: a card 350dp wide is 350 / 2.1875 =
        // 160dp tall. clip comes before clickable, so the ripple keeps the rounded corners.
        Box(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(2.1875f)
                .clickable {
                    val tourContent = Intent(context, TourContent::class.java)
                    // A custom object can be put into the Intent only if TourModel is Serializable
                    // or Parcelable. The receiving screen has to read it under the same "model"
                    // key.
                    tourContent.putExtra("model", item)
                    context.startActivity(tourContent)
                },
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The placeholder is drawn first and the loaded cover is stacked on top of it in
                // the same Box, so the placeholder shows while the image loads. In preview mode no
                // request is made and only the placeholder appears.
                DefaultImage(type = DefaultImageType.W16H9)

                if (!isPreview) {
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(item.imagesCover)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Banner",
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        contentScale = ContentScale.Crop // 設定裁剪方式
                    )
                }
            }

            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // 漸層色
                val gradientColors = listOf(Color(0x00000000), Color(0xFF000000))
                // The gradient fades from fully transparent at the top to opaque black at the
                // bottom of an 80dp strip. This keeps the white title and transport text readable
                // over any cover image.
                val gradientBrush = Brush.verticalGradient(
                    colors = gradientColors
                )
                Canvas(modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)) {
                    drawRect(brush = gradientBrush)
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both text lines are limited to one line with an ellipsis, so a long title
                    // never pushes the text block above the gradient.
                    Text(
                        text = item.title,
                        color = Color.White,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    Text(
                        text = item.transport,
                        color = Color.White,
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

        // The badge is declared after the image and the gradient, so inside the outer TopStart Box
        // it is drawn on top, at the upper-left corner. The first padding is a margin from the
        // card edge. The padding after background is inner spacing inside the translucent white
        // badge (alpha 0x99, about 60%).
        Row(
            Modifier
                .padding(horizontal = 10.dp, vertical = 15.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0x99FFFFFF))
                .padding(horizontal = 10.dp, vertical = 0.dp),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // The days string is formatted with item.day and read through the context rather than
            // stringResource.
            Text(
                text = context.getString(R.string.days, item.day),
                color = Color(0xFF2A2A2A),
                fontSize = 8.sp
            )
        }
        }
    }

}
