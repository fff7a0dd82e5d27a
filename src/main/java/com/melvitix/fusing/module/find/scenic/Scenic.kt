/*
 * Renders a page listing scenic spots, with a search field, a result count, a lazy list of image
 * cards and a floating bar that opens sort and filter panels. Every query input (keyword, sort
 * type, radius, categories, towns, location) is written into the shared ScenicViewModel, and then
 * vm.getData() is called; the count text and the list both read vm.items. Data loads when the page
 * is first composed, again whenever location changes, and again on each resume once setup is
 * complete. Each card opens ScenicContent for a result and re-reads its favourite flag when
 * that activity returns.
 */
package com.melvitix.fusing.module.find.scenic

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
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
import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.viewModel.ScenicViewModel
import com.melvitix.fusing.module.find.shared.filter.Filter
import com.melvitix.fusing.module.find.shared.sort.Sort
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import kotlinx.coroutines.launch

class Scenic : BasePage() {

    /**
     * Assigned only inside InitView, so any read before the first composition throws; every
     * handler below reaches the view model through this field.
     */
    lateinit var vm: ScenicViewModel
    /**
     * Only moves the floating sort/filter bar: its bottom padding is 100.dp when true and 50.dp
     * when false.
     */
    var isPage: Boolean = true

    /**
     * Refreshes the list each time the page comes back to the foreground, so changes made
     * elsewhere, such as favourites, show up again.
     */
    override fun onResume() {
        super.onResume()
        // Skips the refetch until setup has finished; without this check, vm could be read while
        // still unassigned.
        if (initComplete) {
            vm.getData()
        }
    }

    @Composable
    override fun InitView(callback: () -> Unit) {
        super.InitView()

        // Runs on every recomposition, but the same scoped instance comes back each time, so the
        // field is only ever re-pointed at one object; lang is copied in again on each pass.
        vm = viewModel<ScenicViewModel>()
        vm.lang = lang

        val coroutineScope = rememberCoroutineScope()
        val scrollState = rememberLazyListState()

        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                SearchView()

                // The count is formatted from the current vm.items, so it changes with every
                // reload, for example "12" after a fetch that returns twelve items.
                Text(
                    text = stringResource(R.string.count_scenic, vm.items.size),
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 5.dp),
                    fontSize = 10.sp
                )

                // The scroll state is passed as a lambda, so the same remembered state that the
                // sort and filter submits reset is the one the list uses.
                ScenicView({ scrollState }, callback, vm.items)


            }

            // Local visibility flags for the two panels; each panel's onDismiss and onSubmit set
            // its flag back to false.
            val showSortDialog = remember { mutableStateOf(false) }

            // 篩選狀態
            val showFilterDialog = remember { mutableStateOf(false) }

            // 排序 / 篩選面板
            FilterBar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        bottom = if (isPage) 100.dp else 50.dp
                    ),
                onSortClick = { showSortDialog.value = true },
                onFilterClick = { showFilterDialog.value = true }
            )

            // 排序彈窗
            AnimatedVisibility(visible = showSortDialog.value) {
                // A fresh Sort is built on each composition and seeded from the view model's
                // current sortType and radius, so the panel always opens showing the active
                // settings. On submit, it writes the choices back, closes, jumps the list to its
                // first row and reloads.
                Sort().apply {
                    type = vm.sortType
                    radius = vm.radius
                    onDismiss = { showSortDialog.value = false }
                    onSubmit = { selectedType, selectedRadius ->
                        vm.sortType = selectedType
                        vm.radius = selectedRadius
                        showSortDialog.value = false
                        coroutineScope.launch { scrollState.scrollToItem(0) }
                        vm.getData()
                    }
                }.InitView()
            }

            // 篩選彈窗
            AnimatedVisibility(visible = showFilterDialog.value) {
                // Mirrors the sort panel, but for category and town filters scoped to
                // CategoryType.SCENIC; the selected lists replace vm.categories and vm.towns
                // entirely rather than being merged.
                Filter().apply {
                    unitType = CategoryType.SCENIC
                    categories = vm.categories
                    towns = vm.towns
                    onDismiss = { showFilterDialog.value = false }
                    onSubmit = { selectedCategories, selectedTowns ->
                        vm.categories = selectedCategories
                        vm.towns = selectedTowns
                        showFilterDialog.value = false
                        coroutineScope.launch { scrollState.scrollToItem(0) }
                        vm.getData()
                    }
                }.InitView()
            }

        }


        // Runs on first composition and again whenever location changes, so this is where the
        // initial load happens. The location is stored before getData so the fetch can use it.
        LaunchedEffect(location) {
            vm.location = location
            vm.getData()
        }
    }


    /**
     * Holds the typed text locally and pushes it to vm.keyword only on an explicit search, so
     * typing alone never triggers a fetch.
     */
    @Composable
    private fun SearchView() {
        // The text is kept across recompositions but lives only in this composable; vm.keyword
        // keeps the last submitted value.
        var query = remember { mutableStateOf("") }
        // 用於控制焦點
        val focusRequester = remember { FocusRequester() }
        // 獲取焦點管理器，用來管理焦點狀態
        val focusManager = LocalFocusManager.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(30.dp))
                .clip(RoundedCornerShape(30.dp))
                .background(Color(0xFFF7F7F7))
                .padding(horizontal = 15.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The decorationBox draws the bare field with no placeholder, so an empty query shows
            // an empty pill.
            BasicTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester), //綁定焦點控制
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        // 當用戶點擊搜索鍵時，觸發自訂的搜索操作
                        vm.keyword = query.value
                        vm.getData()
                        // 清除焦點
                        focusManager.clearFocus()
                    }
                ),
                decorationBox = { innerTextField ->
                    innerTextField()
                }
            )

            // Tapping the icon does the same as the keyboard's search action: it sets the keyword,
            // fetches and clears focus.
            Image(
                painter = painterResource(id = R.drawable.icon_search),
                contentDescription = "搜尋圖示",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        vm.keyword = query.value
                        vm.getData()
                        // 清除焦點
                        focusManager.clearFocus()
                    }
            )
        }

    }


    /**
     * Draws one ScenicItem per entry of data. The 60.dp bottom content padding leaves room for the
     * last card to scroll clear of the floating bar.
     */
    @Composable
    fun ScenicView(scrollStateProvider: () -> LazyListState, scrollTopCallBack: () -> Unit, data: List<ScenicModel>, isPreview: Boolean = false) {
        LazyColumn(
            state = scrollStateProvider(),
            contentPadding = PaddingValues(bottom = 60.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = {
                items(data) { item ->
                    ScenicItem(item, isPreview)
                }
            }
        )
    }

    /**
     * Draws one card, stacked as layers in a Box: the image, a bottom gradient with the name and
     * opening time, the favourite toggle at the top right, and a distance badge at the top left
     * when a location is known.
     */
    @Composable
    internal fun ScenicItem(model: ScenicModel, isPreview: Boolean = false) {

        var context = LocalContext.current

        // Set again from model.favoriteID on every recomposition, so the icon follows the model
        // whenever this item recomposes; a local toggle only holds until then.
        val favorite = remember { mutableStateOf(false) }
        favorite.value = model.favoriteID != 0

        // 👉 註冊 launcher
        val scenicItemLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
                favorite.value = model.favoriteID != 0
            }
        )

        // The aspect ratio fixes the height from the width: a card 350.dp wide is 350 × 16 / 35 =
        // 160.dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(35f / 16f)
                .clickable(onClick = {
                    val intent = Intent(context, ScenicContent::class.java)
                    intent.putExtra("model", model)
                    scenicItemLauncher.launch(intent)
                }),
            contentAlignment = Alignment.TopStart
        ) {

            Box {
                // The default image is drawn first as a placeholder and stays visible until, or
                // unless, the cover loads over it.
                DefaultImage(type = DefaultImageType.W16H9)
                // In preview mode no network request is made, so only the placeholder shows.
                if (!isPreview) {
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(vm.getCoverImageUrl(model.dataId))
                            .crossfade(true)
                            .build(),
                        contentDescription = "Banner",
                        contentScale = ContentScale.Crop, // must be cropped to fill the component (otherwise image will be stretched)
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                    )
                }
            }


            Box(modifier = Modifier.align(Alignment.BottomCenter), contentAlignment = Alignment.BottomCenter) {
                // Fades from fully transparent to opaque black over the bottom 80.dp, so the white
                // text on top stays readable on any photo.
                val gradientColors = listOf(Color(0x00000000), Color(0xFF000000))
                val brush = Brush.verticalGradient(colors = gradientColors)
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp),
                    onDraw = { drawRect(brush = brush) }
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        fontSize = 17.sp,
                        color = Color.White,
                        text = model.name,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )

                    // The opening-time line is whatever string vm.getOpenTime builds from the
                    // model, cut to one line with an ellipsis.
                    Text(
                        fontSize = 12.sp,
                        color = Color.White,
                        text = vm.getOpenTime(model),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }

            }



            Image(
                painter = painterResource(if (favorite.value) R.drawable.icon_favorite_active else R.drawable.icon_favorite),
                contentDescription = "我的最愛選擇鍵",
                modifier = Modifier
                    .padding(10.dp)
                    .size(25.dp)
                    .align(Alignment.TopEnd)
                    .clickable
                    {
                        // The state is flipped first, and the new value decides the call: after
                        // the flip, true means add and false means remove.
                        favorite.value = !favorite.value
                        if(favorite.value) {
                            vm.addFavorite(model)
                        } else {
                            vm.removeFavorite(model)
                        }
                    }
            )


            // The badge exists only while location is non-null; its coordinates feed getDistance,
            // which returns the text shown.
            location?.let {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 15.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0x99ffffff))
                        .padding(horizontal = 10.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    Image(
                        painter = painterResource(id = R.drawable.icon_distance),
                        contentDescription = "距離圖示",
                        modifier = Modifier
                            .size(15.dp)
                    )
                    val distance = vm.getDistance(model, it.latitude, it.longitude)
                    Text(
                        text = distance,
                        modifier = Modifier.padding(start = 5.dp), // icon 後面的間距, 有「間距」
                        color = Color(0xFF2A2A2A), // 字體顏色
                        fontSize = 10.sp
                    )
                }

            }

        }
    }

    @Composable
    private
    /**
     * A pill holding two tappable groups, sort and filter, split by a thin divider; the page
     * passes in the alignment and bottom offset.
     */
    fun FilterBar(
        modifier: Modifier = Modifier,
        onSortClick: (() -> Unit)? = null,
        onFilterClick: (() -> Unit)? = null
    ) {
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .shadow(10.dp)
                .padding(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null onSortClick falls back to an empty lambda, so the row stays clickable but
            // does nothing.
            Row(
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 0.dp)
                    .clickable(onClick =  onSortClick ?: {

                    }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_sort),
                    contentDescription = "排序示意",
                    modifier = Modifier.size(15.dp)
                )

                Text(
                    text = stringResource(R.string.sort),
                    modifier = Modifier.padding(start = 2.dp),
                    color = Color(0xFF2A2A2A),
                    fontSize = 15.sp
                )
            }

            // A 1.dp by 10.dp translucent bar serves as the visual divider between the two
            // actions.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 0.dp)
                    .width(1.dp)
                    .height(10.dp)
                    .background(Color(0x29000000))
            )

            // Same null fallback as the sort row, applied to onFilterClick.
            Row(
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 0.dp)
                    .clickable(onClick =  onFilterClick ?: {

                    }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_filter),
                    contentDescription = "篩選示意",
                    modifier = Modifier.size(15.dp)
                )
                Text(
                    text = stringResource(R.string.filter),
                    modifier = Modifier.padding(start = 2.dp),
                    color = Color(0xFF2A2A2A),
                    fontSize = 15.sp
                )
            }

        }
    }


}
