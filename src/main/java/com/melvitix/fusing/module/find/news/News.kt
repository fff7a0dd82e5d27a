/*
 * Renders a news list page with a rounded search bar, an item count and a pull-to-refresh list of
 * image cards that open a detail screen. InitView obtains the NewsViewModel and stores it in vm.
 * SearchView, NewsView and NewsItem all read vm, so InitView must assign it before they compose.
 * Data is requested through vm.getData with the language from getLang() in three cases: once when
 * the list first appears, on each pull-to-refresh, and on each search after vm.keyword has been
 * set. The count text and the list both read vm.items, so they describe the same collection.
 */
package com.melvitix.fusing.module.find.news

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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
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
import com.melvitix.fusing.module.find.news.model.NewsModel
import com.melvitix.fusing.module.find.news.viewModel.NewsViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.compose.LoadingMask
import java.io.Serializable
import kotlinx.coroutines.launch

class News : BasePage() {
    /**
     * Assigned only inside InitView; because it is lateinit, any read before that assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var vm: NewsViewModel

    @Composable
    override fun InitView(callback: () -> Unit) {
        super.InitView()
        // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
        // recompositions reuse the same NewsViewModel instead of creating a fresh one.
        vm = viewModel()
        val scope = rememberCoroutineScope()
        // Remembered here and handed to NewsView so the list keeps its scroll position across
        // recompositions of the page.
        val state = rememberLazyListState()

        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)) {
                SearchView()
                // The count is substituted into the count_news format string, so with 12 items the
                // text is built with 12.
                Text(text = stringResource(R.string.count_news, vm.items.size), modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp), fontSize = 10.sp);
                NewsView(state, vm.items)
            }
        }
    }

    @Composable
    private fun SearchView() {
        // The typed text lives only in this composable; the view model sees it only when a search
        // is triggered, so typing alone never reloads the list.
        var value by remember { mutableStateOf("") }
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current
        // Shared by the keyboard Search action and the icon tap. The keyword is assigned before
        // getData so the request uses the new text, and clearing focus dismisses the cursor and
        // keyboard afterwards.
        val search = {
            vm.keyword = value
            vm.getData(getLang())
            focusManager.clearFocus()
        }
        // Border, then clip, then background: clipping before the fill keeps the gray inside the
        // 30dp rounded corners, and the padding applied last only insets the content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(30.dp))
                .clip(RoundedCornerShape(30.dp))
                .background(Color(0xFFF7F7F7))
                .padding(horizontal = 15.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the field all the row width left after the fixed 24dp icon.
            BasicTextField(
                value = value,
                onValueChange = { value = it },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = { search() }
                ),
                decorationBox = { innerTextField ->
                    // Hint shown while the field is empty
                    if (value.isEmpty()) {
                        // The hint is drawn inside the decoration box beneath the real text and
                        // disappears once the value holds at least one character.
                        Text(
                            text = stringResource(R.string.search_hint),
                            fontSize = 14.sp,
                            color = Color(0x99, 0x99, 0x99)
                        )
                    }
                    innerTextField()
                }
            )

            Image(
                painter = painterResource(R.drawable.icon_search),
                contentDescription = "搜尋圖示",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        search()
                    }
            )
        }
    }

    @Composable
    private fun NewsView(state: LazyListState, list: List<NewsModel>, isPreview: Boolean = false) {
        // refreshing drives the top pull indicator, while loadingMaskVisible drives the centered
        // mask used only for the first load.
        var refreshing by remember { mutableStateOf(false) }
        var loadingMaskVisible by remember { mutableStateOf(false) }
        val coroutineScope = rememberCoroutineScope();
        // onRefresh sets refreshing to true and clears it only in the completion lambda passed to
        // getData, so the indicator stays visible until that lambda runs.
        val refreshState = rememberPullRefreshState(
            refreshing = refreshing,
            onRefresh = {
                coroutineScope.launch {
                    refreshing = true
                    vm.getData(getLang()) {
                        refreshing = false
                    }
                }
            }
        )
        Box(modifier = Modifier
            .fillMaxSize()
            .pullRefresh(refreshState)
            .clipToBounds()
        ) {
            LazyColumn(
                state = state,
                contentPadding = PaddingValues(bottom = 60.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // With a null key, items are identified by position, so each slot shows whatever
                // NewsModel sits at that index in the list passed in.
                items(
                    count = list.size,
                    key = null
                ) {
                    NewsItem(list[it], isPreview)
                }
            }

            // Declared after the list inside the Box, so it draws on top of the cards at the top
            // edge.
            PullRefreshIndicator(refreshing, refreshState, Modifier.align(Alignment.TopCenter))

            AnimatedVisibility(
                visible = loadingMaskVisible,
                modifier = Modifier.align(Alignment.Center)
            ) {
                LoadingMask()
            }
        }
        // Keyed on Unit, so it runs once when NewsView enters composition and not on later
        // recompositions; the mask is hidden in getData's completion lambda.
        LaunchedEffect(Unit) {
            loadingMaskVisible = true
            vm.getData(getLang()) {
                loadingMaskVisible = false
            }
        }
    }

    @Composable
    fun NewsItem(model: NewsModel, isPreview: Boolean = false) {
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(35/16f)
                .clickable {
                    // The cast requires NewsModel to implement Serializable, otherwise the tap
                    // throws ClassCastException; the model travels to NewsContent under the
                    // "model" extra.
                    val intent = Intent(context, NewsContent::class.java).apply {
                        putExtra("model", model as Serializable)
                    }
                    context.startActivity(intent)
            }
        ) {
            Box(modifier = Modifier) {
                // The placeholder is drawn first so it shows until AsyncImage paints the cover
                // over it. In preview mode no image request is built at all.
                DefaultImage(type = DefaultImageType.W16H9)
                if (!isPreview) {
                    val request =
                        ImageRequest.Builder(context)
                            .data(model.imagesCover)
                            .crossfade(true)
                            .build()
                    AsyncImage(
                        model = request,
                        contentDescription = "Banner",
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Runs from transparent at the top to opaque black at the bottom of an 80dp strip
                // along the card's lower edge, so the white title and date stay readable over any
                // cover image.
                val brushSub = Brush.verticalGradient(
                    listOf(
                        Color(0x00000000),
                        Color(0xFF000000)
                    )
                )
                Canvas(Modifier
                    .fillMaxWidth()
                    .height(80.dp)) {
                    drawRect(brush = brushSub)
                }
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)) {
                    // Title and date are each limited to one line and end with an ellipsis when
                    // too long.
                    Text(text = model.title, color = Color.White, fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Text(text = model.datePosted, color = Color.White, fontSize = 10.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
        }
    }
}
