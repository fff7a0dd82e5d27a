/*
 * Shows a searchable list of shop cards with a sort-and-filter bar and tracks favourites on each
 * card. InitView loads the data. It first copies the page's language and location into
 * ShopViewModel, and a LaunchedEffect keyed on location calls getData. The search box, the Sort
 * and Filter dialogs, returning from a detail screen and onResume all reload through the same
 * getData call, and the list and count then re-render from vm.items. The dialogs are mounted or
 * removed by two remembered booleans. After they submit, the shared LazyListState scrolls the list
 * back to the top.
 */
package com.melvitix.fusing.module.find.shop

import android.annotation.SuppressLint
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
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
import com.melvitix.fusing.module.find.shared.filter.Filter
import com.melvitix.fusing.module.find.shared.sort.Sort
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import kotlinx.coroutines.launch

/**
 * The page owns one ShopViewModel for the whole screen, and every composable below reads and
 * writes the same instance.
 */
class Shop: BasePage() {
    /**
     * Assigned only inside InitView, so any use before the first composition would throw because
     * the property is uninitialised.
     */
    lateinit var vm: ShopViewModel


    override fun onResume() {
        super.onResume()
        // Refreshes when the page comes back to the foreground, but only after initComplete is
        // set. Without this check, an early resume could reach vm before InitView has assigned it.
        if(initComplete)
            vm.getData()
    }

    @SuppressLint("RememberReturnType")
    @Composable
    override fun InitView(callback: (() -> Unit)) {
        super.InitView()
        // Obtained through viewModel(), so recompositions and later InitView calls get the same
        // instance back rather than a fresh one.
        vm = viewModel()
        vm.lang = this.lang

        // Scroll calls are suspend functions, so the dialog submit handlers need this
        // composition-bound scope to start them.
        val scope = rememberCoroutineScope()
        // Shared between the list and both dialogs so that a submit can reset the list's position.
        val scrollState = rememberLazyListState()

        Box (
            modifier = Modifier.fillMaxSize()
        ){
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)

            ) {
                this@Shop.SearchView()
                Text(
                    text = stringResource(R.string.count_shop, vm.items.size),
                    modifier = Modifier.padding(vertical = 5.dp, horizontal = 0.dp),
                    fontSize = 10.sp
                )
                // The state is passed as a provider lambda, and the list calls it each time it
                // composes.
                ShopView({scrollState}, callback, vm.items)
            }

            // Runs on the first composition and again each time location changes. The new location
            // must be copied into the view model before getData, so that the reload uses it.
            LaunchedEffect(this@Shop.location) {
                vm.location = this@Shop.location
                vm.getData()
            }

            // These flags only decide whether each dialog is mounted. Each dialog closes itself by
            // setting its flag back to false in onDismiss or onSubmit.
            val showSortDialog = remember { mutableStateOf(false) }
            val showFilterDialog = remember { mutableStateOf(false) }

            // Placed 100dp above the bottom edge, on top of the list, because the Box stacks its
            // children.
            FilterBar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 100.dp),
                onSortClick = { showSortDialog.value = true },
                onFilterClick = { showFilterDialog.value = true }
            )

            AnimatedVisibility(visible = showSortDialog.value) {
                // Seeded with the view model's current sort type and radius each time it appears.
                Sort().apply {
                    this.type = vm.sortType
                    this.radius = vm.radius
                    this.onDismiss = { showSortDialog.value = false }
                    // The chosen type and radius go into the view model; the handler reloads, closes
                    // the dialog, and jumps the list back to item 0 so the new order starts at the top.
                    this.onSubmit = { type, radius -> vm.sortType = type; vm.radius = radius; vm.getData(); showSortDialog.value = false; scope.launch { scrollState.scrollToItem(0) } }
                }.InitView()
            }

            AnimatedVisibility(visible = showFilterDialog.value) {
                // Given the SHOP category type plus the view model's category and town lists to
                // choose from.
                Filter().apply {
                    this.unitType = CategoryType.SHOP
                    this.categories = vm.categories
                    this.towns = vm.towns
                    this.onDismiss = { showFilterDialog.value = false }
                    // Works like the sort handler: it stores the chosen lists, reloads, hides the
                    // dialog, and scrolls to the top.
                    this.onSubmit = { categories, towns -> vm.categories = categories; vm.towns = towns; vm.getData(); showFilterDialog.value = false; scope.launch { scrollState.scrollToItem(0) } }
                }.InitView()
            }
        }
    }

    @SuppressLint("RememberReturnType")
    @Composable
    private fun SearchView() {
        // The text lives only in this composable. The view model's keyword changes only when a
        // search is submitted, so typing alone never reloads.
        val keyword = remember { mutableStateOf("") }
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current
        Row(
            modifier = Modifier.fillMaxWidth()
                .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(30.dp))
                .clip(RoundedCornerShape(30.dp))
                .background(Color(0xFFF7F7F7))
                .padding(vertical = 5.dp, horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Takes the remaining row width, leaving room for the fixed 24dp search icon.
            BasicTextField(
                value = keyword.value,
                onValueChange = { keyword.value = it },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(onSearch = {
                    vm.setKeyword(keyword.value)
                    vm.getData()
                    focusManager.clearFocus()
                }),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // The decoration box must call innerTextField for the editable text to be
                        // drawn at all. Here it is simply left-aligned and vertically centred.
                        innerTextField()
                    }
                }
            )
            Image(
                painter = painterResource(R.drawable.icon_search),
                contentDescription = "搜尋圖示",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        // 在這裡處理圖示的點擊事件
                        vm.setKeyword(keyword.value)
                        vm.getData()
                        focusManager.clearFocus()
                    }
            )
        }
    }

    @SuppressLint("RememberReturnType")
    @Composable
    private fun ShopView(scrollStateProvider : () -> LazyListState, scrollTopCallBack: () -> Unit, data: List<ShopModel>, isPreview : Boolean = false) {
        // Bottom padding of 60dp lets the last card scroll up clear of the screen edge, and cards
        // are spaced 10dp apart.
        LazyColumn(
            state = scrollStateProvider(),
            contentPadding = PaddingValues(bottom = 60.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // One card per ShopModel, composed lazily as it scrolls into view.
            items(data) { item ->
                ShopItem(item, isPreview)
            }
        }
    }

    @SuppressLint("RememberReturnType")
    @Composable
    fun ShopItem(model: ShopModel, isPreview : Boolean = false) {
        val context = LocalContext.current
        // Reset from model.favoriteID on every recomposition, so a value of 0 shows the plain icon
        // and any other value shows the active one. The local flip below therefore holds only
        // until the next recomposition reads the model again.
        val isFavorite = remember { mutableStateOf(false) }
        isFavorite.value = model.favoriteID != 0
        val profileVm: ProfileViewModel = viewModel()
        // Opens the detail screen for a result. When that screen returns, for any result code, the
        // icon state is read again from the model's favoriteID.
        val login = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            isFavorite.value = model.favoriteID != 0
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(35f / 16f)
                .clickable(onClick = ShopOpenDetailAction(context, model, login))
        ) {
            Box {
                // The default 16:9 image is drawn first as a placeholder, and the loaded cover is
                // drawn over it. In preview mode only the placeholder is drawn, because no image
                // request is made.
                DefaultImage(type = DefaultImageType.W16H9)
                if(!isPreview) {
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(vm.getCoverImageUrl(model.dataId))
                            .crossfade(true)
                            .build(),
                        contentDescription = "Banner",
                        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The gradient runs from fully transparent at the top to black at the bottom of an
                // 80dp strip, so the white text on top stays readable over any cover.
                val gradientColors = listOf(Color(0x00000000), Color.Black)
                val verticalGradientBrush = Brush.verticalGradient(
                    colors = gradientColors
                )
                // Dark gradient behind the name and opening time
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                ) {
                    drawRect(brush = verticalGradientBrush)
                }

                Column(
                    modifier = Modifier.fillMaxWidth()
                        .padding(15.dp)
                ) {
                    // Both lines are limited to one line and end in an ellipsis, so long names or
                    // hours never push the card taller.
                    Text(
                        text = model.name,
                        color = Color.White,
                        fontSize = 17.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = vm.getOpenTime(model),
                        color = Color.White,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            Image(
                painter = painterResource(
                    if (isFavorite.value) R.drawable.icon_favorite_active else R.drawable.icon_favorite
                ),
                contentDescription = "我的最愛選擇鍵",
                modifier = Modifier
                    .padding(10.dp)
                    .size(25.dp)
                    .align(Alignment.TopEnd)
                    .clickable {
                        // The icon flips first, and then the new value picks the call. For
                        // example, false becomes true and calls addFavorite, while true becomes
                        // false and calls removeFavorite.
                        isFavorite.value = !isFavorite.value
                        if (isFavorite.value) {
                            vm.addFavorite(model)
                        } else {
                            vm.removeFavorite(model)
                        }
                    }
            )

            // The distance badge appears only once the page has a location. The view model
            // computes the text from that latitude and longitude.
            if (location != null) {
                Row(
                    modifier = Modifier
                        .padding(10.dp, 15.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0x99FFFFFF))
                        .padding(10.dp, 0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_distance),
                        contentDescription = "距離圖示",
                        modifier = Modifier
                            .size(15.dp)
                    )
                    Text(
                        text = vm.getDistance(model, location!!.latitude, location!!.longitude),
                        modifier = Modifier
                            .padding(start = 5.dp),
                        color = Color(0xFF2A2A2A),
                        fontSize = 10.sp
                    )
                }
            }
        }
    }

    @SuppressLint("RememberReturnType")
    @Composable
    private fun FilterBar(modifier: Modifier = Modifier, onSortClick: (() -> Unit)? = null, onFilterClick: (() -> Unit)? = null) {
        // Modifiers apply outside-in, so the rounded clip shapes the white background and the
        // inner padding spaces the two buttons inside it.
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .shadow(10.dp)
                .padding(10.dp, 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .padding(5.dp, 0.dp)
                    .clickable { onSortClick?.invoke() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_sort),
                    contentDescription = "排序示意",
                    modifier = Modifier
                        .size(15.dp),
                )
                Text(
                    text = stringResource(R.string.sort),
                    modifier = Modifier.padding(start = 2.dp),
                    color = Color(0xFF2A2A2A),
                    fontSize = 15.sp
                )
            }

            // A 1dp by 10dp vertical divider in translucent black between the sort and filter
            // buttons.
            Spacer(
                modifier = Modifier
                    .padding(5.dp, 0.dp)
                    .width(1.dp)
                    .height(10.dp)
                    .background(Color(0x29000000))
            )

            Row(
                modifier = Modifier
                    .padding(5.dp, 0.dp)
                    .clickable { onFilterClick?.invoke() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_filter),
                    contentDescription = "篩選示意",
                    modifier = Modifier
                        .size(15.dp),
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
