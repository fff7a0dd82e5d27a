/*
 * Renders a searchable, sortable and filterable list of stays as a Compose page backed by a
 * StayViewModel. The view model holds the query fields: keyword, location, sortType, radius,
 * categories and towns. Each user action writes the matching field on vm and then calls
 * vm.getData(): a keyboard search or icon tap, a sort or filter submit, a location change, or the
 * page resuming. For this reason vm must be assigned in InitView before any of these paths run.
 * Sort and filter submits also share one LazyListState to jump back to item 0. Each card opens a
 * detail screen for result and re-reads its favourite flag when that screen returns.
 */
package com.melvitix.fusing.module.find.stay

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
import com.melvitix.fusing.module.find.shared.filter.Filter
import com.melvitix.fusing.module.find.shared.sort.Sort
import com.melvitix.fusing.module.find.stay.model.StayModel
import com.melvitix.fusing.module.find.stay.viewModel.StayViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import kotlinx.coroutines.launch

/**
 * vm is lateinit and is assigned only while InitView composes, so any access to it before the
 * first composition throws UninitializedPropertyAccessException.
 */
class Stay : BasePage() {

    // 宣告 StayViewModel
    lateinit var vm: StayViewModel

    override fun onResume() {
        super.onResume()

        // The guard keeps onResume from touching vm while initComplete is false, since reading the
        // lateinit vm before InitView assigns it would throw.
        if (!initComplete) return

        // Reloads the list each time the page resumes after initialisation, so changes made on
        // other screens show up in the results.
        vm.getData()
    }

    /** 頁面內容 */
    @Composable
    override fun InitView(callback: () -> Unit) {
        super.InitView()

        // 初始化 StayViewModel
        vm = viewModel<StayViewModel>().apply {
            // viewModel() hands back the same instance for the same owner across recompositions,
            // so this apply only re-copies the page's lang onto the existing model each time
            // InitView recomposes.
            lang = this@Stay.lang
        }

        // 宣告 CoroutineScope，用於處理 suspend 行為
        val coroutineScope = rememberCoroutineScope()

        // 宣告 LazyListState，用於控制 LazyList 狀態
        val listState = rememberLazyListState()

        // The Box lets the filter bar and both dialogs overlay the list column; later children
        // draw on top, so an open dialog covers the bar.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
            ) {
                // 搜尋區塊
                SearchView()

                // 總數量
                Text(
                    stringResource(R.string.count_shop, vm.items.size),
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                    fontSize = 10.sp
                )

                // 列表區塊
                StayView(listState, vm.items)
            }

            // 監聽位置變更，變更後更新位置並重新取得資料
            LaunchedEffect(location) {
                // The effect is keyed on location, so it runs on first composition and again
                // whenever location changes. The new value is copied into vm before reloading so
                // the request uses the current position.
                vm.location = location
                vm.getData()
            }

            // 宣告排序區塊顯示變數
            val showSortDialog = remember { mutableStateOf(false) }

            // 宣告篩選區塊顯示變數
            val showFilterDialog = remember { mutableStateOf(false) }

            // 排序、篩選 bar
            FilterBar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 100.dp),
                onSortClick = { showSortDialog.value = true },
                onFilterClick = { showFilterDialog.value = true }
            )

            // 排序 Dialog
            AnimatedVisibility(visible = showSortDialog.value) {
                // A fresh Sort is built on each recomposition while it is visible. It is seeded
                // from vm's current sortType and radius, so the dialog opens showing the active
                // selection.
                Sort().apply {
                    type = vm.sortType
                    radius = vm.radius
                    onDismiss = { showSortDialog.value = false }
                    // On submit, both values are written, data is reloaded and the dialog is
                    // hidden. scrollToItem is a suspend function, so it runs in the remembered
                    // coroutine scope; without the scroll the new results would keep the old
                    // offset.
                    onSubmit = { selectedType, selectedRadius ->
                        vm.sortType = selectedType
                        vm.radius = selectedRadius
                        vm.getData()

                        showSortDialog.value = false

                        // 回到列表頂端
                        coroutineScope.launch { listState.scrollToItem(0) }
                    }

                }.InitView()
            }

            // 篩選 Dialog
            AnimatedVisibility(visible = showFilterDialog.value) {
                // Follows the same pattern as Sort. The dialog is told it is filtering STAY items
                // and is seeded with vm's current categories and towns.
                Filter().apply {
                    unitType = CategoryType.STAY
                    categories = vm.categories
                    towns = vm.towns
                    onDismiss = { showFilterDialog.value = false }
                    // The submitted selections replace vm's categories and towns outright, then
                    // the page reloads, closes the dialog and scrolls to the top.
                    onSubmit = { selectedCategories, selectedTowns ->
                        vm.categories = selectedCategories
                        vm.towns = selectedTowns
                        vm.getData()

                        showFilterDialog.value = false

                        // 回到列表頂端
                        coroutineScope.launch { listState.scrollToItem(0) }
                    }

                }.InitView()
            }
        }
    }

    /** 搜尋區塊內容 */
    @Composable
    private fun SearchView() {
        // 宣告搜尋關鍵字變數
        val keyword = remember { mutableStateOf("") }

        // 建立焦點元件與取得程式內焦點控制元件
        val focusRequester = remember { FocusRequester() }
        // The focus manager is used after a search to clear focus, which dismisses the soft
        // keyboard.
        val focusManager = LocalFocusManager.current

        // keyword is local text state; vm.keyword changes only when the user searches, so typing
        // alone never triggers a reload.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(30.dp))
                .clip(RoundedCornerShape(30.dp))
                .background(Color(0xFFF7F7F7))
                .padding(horizontal = 15.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 輸入框
            BasicTextField(
                value = keyword.value,
                onValueChange = { keyword.value = it },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        vm.keyword = keyword.value
                        vm.getData()

                        focusManager.clearFocus()
                    }
                ),
                decorationBox = { innerTextField -> innerTextField() }
            )

            // 搜尋圖示
            Image(
                painter = painterResource(R.drawable.icon_search),
                contentDescription = "搜尋圖示",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        // Mirrors the IME Search action: it commits the typed text, reloads and
                        // clears focus. An empty field is committed as an empty keyword.
                        vm.keyword = keyword.value
                        vm.getData()

                        focusManager.clearFocus()
                    }
            )
        }
    }

    /** 列表區塊內容 */
    @Composable
    private fun StayView(
        state: LazyListState,
        list: List<StayModel>,
        isPreview: Boolean = false
    ) {
        // The 60dp of bottom content padding lets the last card scroll clear of the bottom edge
        // instead of ending flush against it.
        LazyColumn(
            state = state,
            contentPadding = PaddingValues(bottom = 60.dp),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // No key lambda is supplied, so rows are identified by position; state remembered
            // inside a row stays with its index when the list changes.
            items(list) { model ->
                StayItem(model, isPreview)
            }
        }
    }

    /** 住宿單筆資料 */
    @Composable
    internal fun StayItem(
        model: StayModel,
        isPreview: Boolean = false
    ) {
        // 取得 Context
        val context = LocalContext.current

        // 宣告收藏 Flag
        val isChecked = remember { mutableStateOf(false) }
        // A favoriteID of 0 means not favourited. This assignment runs on every recomposition, so
        // the model's value replaces any local toggle whenever the card recomposes.
        isChecked.value = model.favoriteID != 0

        // 註冊 Activity 回復事件
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { isChecked.value = model.favoriteID != 0 }
        )

        // Tapping the card opens StayContent with the stay under the "model" extra. When that
        // screen returns, with any result code, onResult re-derives isChecked from
        // model.favoriteID. The aspectRatio of 35:16 makes a 350dp-wide card 160dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(35f / 16f)
                // 開啟詳細頁
                .clickable(onClick = StayItemOpenDetail(context, model, launcher))
        ) {
            // The default image is drawn first, and the cover loads on top of it, cropped to fill.
            // In preview mode no network request is made, so only the default shows.
            Box {
                // 預設圖片
                DefaultImage(type = DefaultImageType.W16H9)

                // 封面圖片
                if (!isPreview) {
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(vm.getCoverImageUrl(model.dataId))
                            .crossfade(true)
                            .build(),
                        contentDescription = "Banner",
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // This overlay is pinned to the card bottom and puts the name and open time over a
            // dark gradient so the white text stays readable on any cover.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // 圖片往上漸層
                val gradient = Brush.verticalGradient(
                    listOf(
                        Color(0x00000000),
                        Color(0xFF000000)
                    )
                )
                // The gradient runs from fully transparent at the top to opaque black at the
                // bottom across the 80dp strip, and drawRect with the brush fills that whole
                // strip.
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp),
                    onDraw = { drawRect(gradient) }
                )

                // 圖片往上漸層文字
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)
                ) {
                    // 名稱
                    Text(
                        text = model.name,
                        color = Color.White,
                        fontSize = 17.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // 開放時間
                    Text(
                        text = vm.getOpenTime(model),
                        color = Color.White,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // 收藏鍵
            Image(
                painter =
                    if (isChecked.value) painterResource(R.drawable.icon_favorite_active)
                    else painterResource(R.drawable.icon_favorite),
                contentDescription = "我的最愛選擇鍵",
                modifier = Modifier
                    .padding(10.dp)
                    .size(25.dp)
                    .align(Alignment.TopEnd)
                    .clickable {
                        // The local flag flips first so the icon changes immediately. The new
                        // value then picks the call: false to true calls addFavorite, and true to
                        // false calls removeFavorite.
                        isChecked.value = isChecked.value.not()

                        // 收藏動作
                        if (isChecked.value) vm.addFavorite(model)
                        else vm.removeFavorite(model)
                    }
            )

            // 距離
            if (location != null) {
                // The distance badge appears only when the page has a location; the !! reads below
                // depend on this null check.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 15.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0x99FFFFFF))
                        .padding(horizontal = 10.dp, vertical = 0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 圖示
                    Image(
                        painter = painterResource(R.drawable.icon_distance),
                        contentDescription = "距離圖示",
                        modifier = Modifier.size(15.dp)
                    )

                    // 距離文字
                    val distance = vm.getDistance(model, location!!.latitude, location!!.longitude)
                    // vm.getDistance turns the model and the current latitude and longitude into
                    // display text; that value is shown here unchanged.
                    Text(
                        text = distance,
                        modifier = Modifier.padding(start = 5.dp),
                        color = Color(0xFF2A2A2A),
                        fontSize = 10.sp
                    )
                }
            }
        }
    }

    /** 排序、篩選 bar 內容 */
    @Composable
    private fun FilterBar(
        modifier: Modifier = Modifier,
        onSortClick: (() -> Unit)? = null,
        onFilterClick: (() -> Unit)? = null
    ) {
        // The caller's modifier comes first, so its bottom-centre alignment and 100dp bottom
        // padding place the bar before clipping, background and shadow shape it into a rounded
        // white pill.
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .shadow(10.dp)
                .padding(horizontal = 10.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 排序按鈕
            Row(
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 0.dp)
                    .clickable(onClick = onSortClick ?: {}),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In the sort button, the 15dp icon and the label share one clickable Row, so
                // tapping either one calls onSortClick; a null callback becomes an empty lambda.
                Image(
                    painter = painterResource(R.drawable.icon_sort),
                    contentDescription = "排序示意",
                    modifier = Modifier.size(15.dp)
                )
                Text(
                    stringResource(R.string.sort),
                    modifier = Modifier.padding(start = 2.dp),
                    color = Color(0xFF2A2A2A),
                    fontSize = 15.sp
                )
            }

            // 垂線
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 0.dp)
                    .width(1.dp)
                    .height(10.dp)
                    .background(Color(0x29000000))
            )

            // 篩選按鈕
            Row(
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 0.dp)
                    .clickable(onClick = onFilterClick ?: {}),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The filter button mirrors the sort button; tapping its icon or label calls
                // onFilterClick, or does nothing when that callback is null.
                Image(
                    painter = painterResource(R.drawable.icon_filter),
                    contentDescription = "篩選示意",
                    modifier = Modifier.size(15.dp)
                )
                Text(
                    stringResource(R.string.filter),
                    modifier = Modifier.padding(start = 2.dp),
                    color = Color(0xFF2A2A2A),
                    fontSize = 15.sp
                )
            }
        }
    }
}
