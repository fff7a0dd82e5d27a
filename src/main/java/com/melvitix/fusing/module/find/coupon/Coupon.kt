/*
 * Shows a searchable, pull-to-refresh list of coupons, each drawn as an image card that opens a
 * detail screen when tapped. InitView builds the page and stores the CouponViewModel in vm. The
 * search box, the list and its cards all read vm, so InitView must run before them. Every load
 * goes through vm.getData with the page's lang, whether it comes from a search, a pull to refresh
 * or the first display. The list shown is whatever vm.items holds when the page recomposes.
 */
package com.melvitix.fusing.module.find.coupon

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
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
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
import com.melvitix.fusing.module.find.coupon.model.CouponModel
import com.melvitix.fusing.module.find.coupon.viewModel.CouponViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.compose.LoadingMask
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * Page whose Compose content is produced by InitView. The other composables here are only called
 * from inside that content.
 */
class Coupon: BasePage() {
    /**
     * Assigned in InitView on every composition; reading it before InitView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vm: CouponViewModel
    
    @Composable
    override fun InitView(callback: () -> Unit) {
        super.InitView()

        // viewModel() returns the same instance for the same owner on each recomposition, so
        // reassigning keeps state such as keyword and items.
        vm = viewModel()

        // Created here rather than inside CouponView so the scroll position stays with the page
        // composition and is passed down.
        val couponListState = rememberLazyListState()
        
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
                SearchView()

                // 100(查詢後數量)
                Text(
                    text = stringResource(R.string.count_coupon, vm.items.size),
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
                    fontSize = 10.sp
                )

                // 優惠內容
                CouponView(
                    state = couponListState,
                    list = vm.items,
                    isPreview = false
                )
            }

        }

    }

    /**
     * 搜尋框
     */
    @Composable
    private fun SearchView() {
        // Holds only the typed text. vm.keyword changes only when a search is submitted, not on
        // each keystroke.
        val text = remember { mutableStateOf("") }
        val requester = remember { FocusRequester() }
        // Used after a search to drop focus, which also hides the soft keyboard.
        val focusManager = LocalFocusManager.current

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Color(0xFFE7E7E7), RoundedCornerShape(30.dp))
                .clip(RoundedCornerShape(30.dp))
                .background(Color(0xFFF7F7F7))
                .padding(15.dp, 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Pressing the IME Search key and tapping the icon do the same three steps in the same
            // order.
            BasicTextField(
                value = text.value,
                onValueChange = { text.value = it },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(requester),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    vm.keyword = text.value
                    vm.getData(lang)
                    focusManager.clearFocus()
                }),
                decorationBox = { inner ->
                    if (text.value.isEmpty()) {
                        // The hint is drawn before inner(), so it sits under the cursor, and it
                        // shows only while the field is empty.
                        Text(
                            text = stringResource(R.string.search_hint),
                            color = Color(0xFF999999),
                            fontSize = 14.sp
                        )
                    }
                    inner()
                }
            )

            Image(
                painter = painterResource(R.drawable.icon_search),
                contentDescription = "搜尋圖示",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        // The keyword is stored first and getData is called after, so the request
                        // is made once the new keyword is in place. Submitting an empty field sets
                        // the keyword to an empty string.
                        vm.keyword = text.value
                        vm.getData(lang)
                        focusManager.clearFocus()
                    }
            )
        }
    }

    /**
     * 優惠內容
     */
    @Composable
    private fun CouponView(state: LazyListState, list: List<CouponModel>, isPreview: Boolean = false) {
        // 下拉刷新狀態
        val refreshing = remember { mutableStateOf(false) }
        // Separate from refreshing: this flag drives the centred LoadingMask for the first load,
        // while refreshing drives the pull indicator.
        val showLoading = remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()

        // rememberPullRefreshState reads refreshing.value on each recomposition, so the indicator
        // follows the flag set in onRefresh and in the getData callback.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = refreshing.value,
            onRefresh = {
                scope.launch {
                    // Set before the request so the indicator stays visible until the getData
                    // callback clears it.
                    refreshing.value = true
                    vm.getData(lang) {
                        // 取得刷新網路資料後才復原
                        refreshing.value = false
                    }
                }
            })

        // clipToBounds keeps the indicator from being drawn outside the box while it is pulled
        // down from above the list.
        Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState).clipToBounds()) {
            // 優惠內容
            LazyColumn(
                state = state,
                contentPadding = PaddingValues(bottom = 60.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Items are addressed by index with no key, so a changed list re-binds each card
                // by position.
                items(list.size) { idx ->
                    CouponItem(model = list[idx], isPreview = isPreview)
                }
            }

            // 下拉刷新指示器
            PullRefreshIndicator(
                refreshing = refreshing.value,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )

            // 刷新顯示遮幕
            AnimatedVisibility(
                visible = showLoading.value,
                modifier = Modifier.align(Alignment.Center),
                content = { 
                    LoadingMask()
                }
            )
        }
        
        // The Unit key runs this once when CouponView enters composition, not on every
        // recomposition. It is the initial load, shown with the mask until the getData callback
        // clears it.
        LaunchedEffect(Unit) {
            showLoading.value = true
            vm.getData(lang) {
                showLoading.value = false
            }
        }
    }
    
    /**
     * 列表項目
     */
    @Composable
    fun CouponItem(model: CouponModel, isPreview: Boolean = false) {
        val context = LocalContext.current
        
        // Clipping comes before aspectRatio. The ratio 1.75 × 1.25 = 2.1875 makes a 350dp-wide
        // card 160dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .aspectRatio(1.75f * 1.25f)
                .clickable {
                    // Each tap starts a new CouponContent activity from the current Compose
                    // context.
                    val intent = Intent(context, CouponContent::class.java)
                    // The cast needs CouponModel to be Serializable at runtime; if it is not, the
                    // cast throws ClassCastException when tapped.
                    intent.putExtra("model", model as Serializable)
                    context.startActivity(intent)
                }
        ) {
            // 圖片
            Box {
                // 預設圖
                DefaultImage(type = DefaultImageType.W16H9)
                
                // In preview mode only the default placeholder is drawn and no network image is
                // requested.
                if (!isPreview) {
                    // 封面圖
                    val request = ImageRequest.Builder(context)
                        .data(model.imagesCover)
                        .crossfade(true)
                        .build()

                    // Drawn after DefaultImage in the same Box, so the cover covers the
                    // placeholder once it loads. The crossfade smooths that switch.
                    AsyncImage(
                        model = request,
                        contentDescription = "Banner",
                        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // 文字
            Box(modifier = Modifier.align(Alignment.BottomCenter), contentAlignment = Alignment.BottomCenter) {
                // 底部漸層
                val gradient = Brush.verticalGradient(
                    listOf(Color(0x00000000), Color(0xFF000000))
                )
                // An 80dp band that fades from transparent to black, drawn behind the title and
                // dates so white text stays readable on any cover.
                Canvas(modifier = Modifier.fillMaxWidth().height(80.dp)) {
                    drawRect(brush = gradient)
                }
                
                // 標題 & 時間
                Column(modifier = Modifier.fillMaxWidth().padding(15.dp)) {
                    Text(
                        text = model.title,
                        color = Color.White,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    
                    // Keeps only the part before the first space, so "d t" becomes "d". A value
                    // with no space is kept whole, and split always returns at least one element,
                    // so index 0 always exists.
                    val startDate = model.dateBegin.split(" ")[0]
                    val endDate = model.dateEnd.split(" ")[0]
                    
                    // The localized label is read with context.getString, and the "start ~ end"
                    // range is appended directly after it.
                    Text(
                        text = context.getString(R.string.coupon_during) + "$startDate ~ $endDate",
                        color = Color.White,
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
    
}
