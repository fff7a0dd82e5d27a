/*
 * Shows a searchable, sortable and filterable list of food shops as a page built on BasePage, with
 * state held in a FoodViewModel. InitView wires the search box, sort and filter dialogs to the
 * view model's query fields; each change writes those fields and then calls getData, and the list
 * is drawn from vm.items. Each ShopItem opens ShopContent for its model and reloads both the shop
 * list and the profile favorites when that screen returns. vm is assigned only during composition,
 * so anything that reads it, including onResume, must run after InitView has composed.
 */
package com.melvitix.fusing.module.find.food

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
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
import com.melvitix.fusing.module.find.food.viewModel.FoodViewModel
import com.melvitix.fusing.module.find.shared.filter.Filter
import com.melvitix.fusing.module.find.shared.sort.Sort
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import kotlinx.coroutines.launch

class Food:BasePage(){

    /**
     * Holds the page's FoodViewModel; it is lateinit and assigned only inside InitView, so reading
     * it earlier throws.
     */
    lateinit var vm:FoodViewModel

    public override fun onResume() {
        super.onResume()
        // The initComplete guard keeps onResume from touching vm before composition has assigned
        // it, because reading the lateinit field first would throw.
        if (initComplete) {
            vm.getData()
        }
    }

    @Composable
    override fun InitView(callback:()->Unit) {
        super.InitView()

        // viewModel() returns the same instance for this owner on every recomposition, so
        // reassigning vm here does not drop the query fields stored in it.
        vm=viewModel()
        // lang is copied onto the view model on every composition, so later getData calls use the
        // page's current language.
        vm.lang=lang

        val coroutineScope= rememberCoroutineScope()
        // The list state is created here rather than inside ShopView so that the sort and filter
        // submit handlers can scroll the same list back to the top.
        val state=rememberLazyListState()

        Box(modifier= Modifier.fillMaxSize()){
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)){

                SearchView()

                // The count comes from vm.items, the same list ShopView draws, so it changes
                // whenever getData replaces the items.
                Text(
                    text= stringResource(R.string.count_shop,vm.items.count()),
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 5.dp),
                    fontSize=10.sp
                )
                ShopView(
                    scrollStateProvider = { state },
                    scrollTopCallBack = callback,
                    data = vm.items
                )
            }
            // Keyed on location, this effect runs once on first composition and again each time
            // location changes, so it also performs the initial load.
            LaunchedEffect(location){
                vm.location=location
                vm.getData()
            }

            // These flags are held with remember, so they persist across recompositions and decide
            // which dialog AnimatedVisibility shows.
            var showSortDialog by remember{mutableStateOf(false)}
            var showFilterDialog by remember{mutableStateOf(false)}

            // Drawn after the Column inside the Box, so the bar floats over the list, aligned
            // bottom-centre and lifted 100dp.
            FilterBar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 100.dp),
                onSortClick={ showSortDialog = true },
                onFilterClick={ showFilterDialog = true }
            )

            AnimatedVisibility(visible=showSortDialog){
                // A new Sort is built each time this content composes, seeded from the view
                // model's current sortType and radius, so the dialog always opens on the values in
                // use.
                Sort().apply {
                    type=vm.sortType
                    radius=vm.radius
                    onDismiss= { showSortDialog = false }
                    // On submit the new values go into the view model before getData is called,
                    // then the dialog closes and the list jumps to item 0 so new results start at
                    // the top.
                    onSubmit= { sortType, sortRadius ->
                        vm.sortType = sortType
                        vm.radius = sortRadius
                        vm.getData()
                        showSortDialog = false
                        coroutineScope.launch { state.scrollToItem(0) }
                    }
                }.InitView()
            }

            AnimatedVisibility(visible=showFilterDialog){
                // Works like the sort dialog, but passes CategoryType.FOOD and the current
                // categories and towns, and writes the chosen lists back before reloading.
                Filter().apply {
                    unitType=CategoryType.FOOD
                    categories=vm.categories
                    towns=vm.towns
                    onDismiss= { showFilterDialog = false }
                    onSubmit= { selectedCategories, selectedTowns ->
                        vm.categories = selectedCategories
                        vm.towns = selectedTowns
                        vm.getData()
                        showFilterDialog = false
                        coroutineScope.launch { state.scrollToItem(0) }
                    }
                }.InitView()
            }

        }
    }

    @Composable
    private fun SearchView(){
        // The typed text stays local and reaches vm.keyword only on the keyboard search action or
        // an icon tap; typing alone never triggers a reload.
        var value by remember{ mutableStateOf("") }
        val requester= remember{FocusRequester()}
        val manager= LocalFocusManager.current
        Row(modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(30.dp))
            .clip(RoundedCornerShape(30.dp))
            .background(Color(0xFFF7F7F7))
            .padding(horizontal = 15.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically)
        {
            // The decorationBox draws only the bare field, so the grey rounded Row around it
            // supplies all the visual framing.
            BasicTextField(
                value = value,
                onValueChange = { value = it },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(requester),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(onSearch = {
                    vm.keyword = value
                    vm.getData()
                    manager.clearFocus()
                }),
                decorationBox = { innerTextField -> innerTextField() }
            )
            // The icon runs the same three steps as the keyboard search action, so both paths
            // commit the keyword identically.
            Image(
                painter = painterResource(R.drawable.icon_search),
                contentDescription = "搜尋圖示",
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = {
                        vm.keyword = value
                        vm.getData()
                        manager.clearFocus()
                    })
            )
        }
    }

    @Composable
    private fun ShopView(
        scrollStateProvider: () -> LazyListState,
        scrollTopCallBack:()->Unit,
        data: List<ShopModel>,
        isPreview:Boolean=false) {

        // A 60dp bottom content padding lets the last card scroll up past the list's bottom edge,
        // and cards are spaced 10dp apart.
        LazyColumn(
            modifier = Modifier,
            state = scrollStateProvider.invoke(),
            contentPadding = PaddingValues(bottom = 60.dp),
            verticalArrangement =Arrangement.spacedBy(10.dp),
            content = {
                items(data) { item ->
                    ShopItem(model = item, isPreview = isPreview)
                }
            }
        )
    }

    /**
     * 商家卡片
     * @param model 商家資訊
     * */
    @Composable
    fun ShopItem(model: ShopModel,isPreview:Boolean=false) {

        val context= LocalContext.current

        var isChecked by remember { mutableStateOf(false) }
        // This line runs on every recomposition, so the model's favoriteID always overrides a
        // local toggle; for example, favoriteID 0 shows the empty heart again until the data
        // reloads.
        isChecked = model.favoriteID != 0

        // The ProfileViewModel is fetched so that favorite changes here can also refresh the
        // profile's favorites list.
        val mainVm:ProfileViewModel= viewModel()

        val launcher=rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ){
            // This runs whatever result ShopContent returns, reloading the shop list and the
            // profile favorites.
            vm.getData()
            mainVm.getFavorites(lang)
        }

        // aspectRatio 2.1875 fixes the height from the width; for example, a 350dp-wide card is
        // 160dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(2.1875f)
                .clickable(onClick = FoodShopItemOpen(context, model, launcher)),
        ) {

            Box(){
                // The default image is drawn first, so it shows through while the cover loads or
                // if loading fails.
                DefaultImage(type = DefaultImageType.W16H9)
                // In preview mode no network request is made, and only the default image is shown.
                if(!isPreview){
                    val request = ImageRequest.Builder(context)
                        .data(vm.getCoverImageUrl(model.dataId))
                        .crossfade(true)
                        .build()
                    AsyncImage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        model = request,
                        contentDescription = "Banner",
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // 底部覆蓋文字（漸層）
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The 80dp band fades from transparent to black so the white name and opening-time
                // text stay readable over any cover photo.
                Canvas(modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp),
                    onDraw = {
                        drawRect(
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color.Transparent,
                                    Color.Black
                                )
                            )
                        )
                    }
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)
                ){
                    // Both text lines are limited to one line with an ellipsis, so long names or
                    // hours cannot push past the gradient band.
                    Text(
                        text =model.name,
                        color = Color.White,
                        fontSize = 17.sp,
                        overflow= TextOverflow.Ellipsis,
                        maxLines=1
                    )
                    Text(
                        text =vm.getOpenTime(model),
                        color = Color.White,
                        fontSize= 12.sp,
                        overflow= TextOverflow.Ellipsis,
                        maxLines=1
                    )
                }
            }

            Image(
                painter = painterResource(if (isChecked) R.drawable.icon_favorite_active else R.drawable.icon_favorite),
                contentDescription="我的最愛選擇鍵",
                modifier = Modifier
                    .padding(10.dp)
                    .size(25.dp)
                    .align(Alignment.TopEnd)
                    .clickable( onClick={
                        isChecked = !isChecked
                        if (isChecked) {
                            vm.addFavorite(model)
                        } else {
                            vm.removeFavorite(model)
                        }
                        mainVm.getFavorites(lang)
                    })
            )
            // The distance badge appears only when a location is known; when location is null
            // nothing is drawn.
            if(location!=null) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 15.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0x99FFFFFF))
                        .padding(horizontal = 10.dp, vertical = 0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_distance),
                        contentDescription = "距離圖示",
                        modifier = Modifier
                            .size(15.dp),
                    )
                    // getDistance receives the model and the current coordinates and returns the
                    // text to display.
                    val distance=vm.getDistance(model,location!!.latitude,location!!.longitude)
                    Text(
                        text = distance,
                        modifier = Modifier
                            .padding(start = 5.dp),
                        color = Color(0xFF2A2A2A),
                        fontSize = 10.sp
                    )
                }
            }
        }
    }

    @Composable
    private fun FilterBar(modifier: Modifier = Modifier,onSortClick:(()->Unit)?=null,onFilterClick:(()->Unit)?=null) {
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .shadow(elevation = 10.dp)
                .padding(vertical = 5.dp, horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Row(
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .clickable(onClick={onSortClick?.invoke()}),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_sort),
                    contentDescription = "排序示意",
                    modifier = Modifier
                        .size(15.dp)
                )
                Text(
                    text = stringResource(R.string.sort),
                    modifier = Modifier
                        .padding(start = 2.dp),
                    color = Color(0xFF2A2A2A),
                    fontSize = 15.sp
                )
            }

            // A 1dp by 10dp translucent bar with 5dp padding on each side separates the sort and
            // filter buttons.
            Spacer(modifier = Modifier
                .padding(horizontal = 5.dp)
                .width(1.dp)
                .height(10.dp)
                .background(Color(0x29000000))
            )

            Row(
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .clickable(onClick={onFilterClick?.invoke()}),
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Image(
                    painter = painterResource(R.drawable.icon_filter),
                    contentDescription = "篩選示意",
                    modifier = Modifier
                        .size(15.dp),
                )
                Text(
                    text = stringResource(R.string.filter),
                    modifier = Modifier
                        .padding(start = 2.dp),
                    color = Color(0xFF2A2A2A),
                    fontSize = 15.sp
                )
            }
        }
    }
}
