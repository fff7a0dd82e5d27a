/*
 * Shows a searchable list of trails as a Compose screen inside a Hilt activity, backed by
 * TrailViewModel. onCreate asks the view model for data in the current language and then sets the
 * content, which stacks the status bar, the list screen and the location setup. InitView puts a
 * search field, a route count and a lazy list of TrailItem cards under a toolbar that floats over
 * them. Each card takes its cover image, level name, township codes and distance from the view
 * model, and opens TrailContent when tapped. The search field holds its text locally and only
 * sends it to the view model when the keyboard's search action fires.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.module.tourist.trail.model.TrailModel
import com.melvitix.fusing.module.tourist.trail.viewModel.TrailViewModel
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class Trail : Hilt_Trail() {
    /**
     * Scoped to this activity by viewModels(), so the same instance, and any list it holds,
     * outlives configuration changes.
     */
    val vm: TrailViewModel by viewModels()

    /**
     * 創建Trail
     * @param savedInstanceState Bundle?
     * @see TrailViewModel.getData
     * @see sendTracker
     * @return Unit
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests data in the current language before the content is set, so the first
        // composition reads whatever the view model holds at that point.
        vm.getData(getLang())
        sendTracker("登山步道", "列表")

        setContent {
            //設置狀態欄
            InitStatusBar()
            //設置頁面內容
            InitView()
            //初始位置資訊
            InitLocation()
        }
    }

    /**
     * 設置頁面內容
     * @see SearchView
     * @see TrailItem
     * @see InitToolBar
     * @return Unit
     */
    @Composable
    private fun InitView() {
        Box(Modifier.fillMaxSize()){
            Column(Modifier.padding(horizontal = 15.dp, vertical = 0.dp)) {
                Spacer(modifier = Modifier.height(80.dp))
                SearchView()
                // Reads the same list that the LazyColumn below iterates, so the count and the
                // rows come from one source.
                Text(text = "共 ${vm.list.size} 條路線", Modifier.padding(horizontal = 0.dp, vertical = 10.dp), fontSize = 10.sp)
                LazyColumn(verticalArrangement = Arrangement.spacedBy(15.dp), contentPadding = PaddingValues(horizontal = 0.dp, vertical = 15.dp)) {
                    vm.list.forEach {
                        // Trail ids become lazy item keys, so they must be unique; LazyColumn
                        // throws on duplicate keys.
                        item(key = it.id) { TrailItem(it) }
                    }
                }
            }
            // Drawn after the Column in the same Box, so the toolbar sits on top of the list; the
            // 80dp spacer above the search field keeps content from starting underneath it.
            InitToolBar()
        }
    }

    private fun backClick() = finish()

    private fun locationClick() = startActivity(Intent(this, TrailMap::class.java).putExtra("list", ArrayList(vm.list)))

    /**
     * 設置工作列
     * @return Unit
     */
    @Composable
    private fun InitToolBar(){
        // Only the bottom two corners are rounded, to 16dp, so the bar reads as hanging from the
        // top edge.
        Surface(Modifier.background(Color.Transparent).shadow(5.dp).clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp))) {
            Box(Modifier.fillMaxWidth().statusBarsPadding().height(56.dp)) {
                Image(painterResource(id = R.drawable.icon_back), "返回",
                    Modifier.padding(10.dp).size(30.dp).align(Alignment.CenterStart).clickable { backClick() })
                Text("登山步道", Modifier.align(Alignment.Center), fontSize = 18.sp)
                Image(painterResource(id = R.drawable.icon_location), "地圖圖示",
                    Modifier.padding(horizontal = 15.dp, vertical = 0.dp).size(24.dp).align(Alignment.CenterEnd).clickable { locationClick() })
            }
        }
    }

    /**
     * 設置搜尋框
     * @return Unit
     */
    @Composable
    private fun SearchView() {
        // Kept with remember rather than rememberSaveable, so typed text survives recomposition
        // but not recreation of the activity.
        var keyword by remember { mutableStateOf("") }
        val focusRequester = remember { FocusRequester() }
        val focus = LocalFocusManager.current

        Row(Modifier.fillMaxWidth().border(1.dp, Color(0xffe7e7e7), RoundedCornerShape(30.dp)).clip(RoundedCornerShape(30.dp))
            .background(Color(0xfff7f7f7)).padding(horizontal = 15.dp, vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
            // Typing changes only the local keyword; the view model's keyword is set before
            // getData on the search action, so the new request uses it, then focus is cleared to
            // close the keyboard.
            BasicTextField(keyword, { keyword = it }, Modifier.weight(1f).focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search), keyboardActions = KeyboardActions(onSearch = {
                    vm.keyword = keyword
                    vm.getData(getLang())
                    focus.clearFocus()
                }))
            Image(painterResource(R.drawable.icon_search), "搜尋圖示", Modifier.size(24.dp))
        }
    }

    /**
     * 登山步道項目
     * @param it TrailModel
     * @see DefaultImage
     * @return Unit
     */
    @Composable
    fun TrailItem(it: TrailModel) {
        Column(
            Modifier.fillMaxWidth().shadow(2.dp, RoundedCornerShape(16.dp)).clip(RoundedCornerShape(16.dp))
                .clickable {
                    startActivity(
                        Intent(this@Trail, TrailContent::class.java).apply {
                            // The whole model goes in under the key "model"; the putExtra overload
                            // this resolves to requires TrailModel to be Parcelable or
                            // Serializable.
                            putExtra("model",it)
                        }
                    )
                }
        ){
            Box(Modifier.aspectRatio(16f/9f)) {
                // Drawn first as a 16:9 placeholder, so it stays visible under the AsyncImage
                // until the cover loads and wherever nothing is drawn over it.
                DefaultImage(type = DefaultImageType.W16H9)
                AsyncImage(ImageRequest.Builder(this@Trail).data(vm.getCoverImageUrl(getLang(), it.id)).crossfade(true).build(),
                    "Banner", Modifier.fillMaxWidth().fillMaxHeight(), contentScale = ContentScale.Crop)
                Box(Modifier.align(Alignment.BottomStart)){
                    // Fades from fully transparent to opaque black down an 80dp strip at the
                    // bottom of the cover, so the white title stays readable on light images.
                    val brush = Brush.verticalGradient(listOf(Color(0x00000000),Color(0xff000000)))
                    Canvas(Modifier.fillMaxWidth().height(80.dp), onDraw = {
                        drawRect(brush)
                    })
                    Text(it.name, Modifier.align(Alignment.BottomStart).padding(15.dp),
                        Color.White, fontSize = 17.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
            Column(Modifier.background(Color.White).padding(15.dp)) {
                //取登山級惟名稱
                val levelName = vm.getLevel(it.level, getLang())?.name ?: ""

                //取行政區代碼
                val towns = vm.getTowns(it.id)

                //判斷無資料
                if (levelName.isNotEmpty() || towns.isNotEmpty()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        //設定標籤背景顏色
                        if (levelName.isNotEmpty()) Box(Modifier.weight(1f)) {
                            Text(
                                vm.getLevel(it.level, getLang())?.name ?: "", Modifier.clip(RoundedCornerShape(100))
                                    .background(
                                        when (it.level) {
                                            // The background colour is picked by the numeric level
                                            // code alone; any code outside these three, including
                                            // unknown ones, gets the last colour.
                                            885 -> Color(103, 181, 51)
                                            886 -> Color(41, 167, 196)
                                            887 -> Color(245, 124, 42)
                                            else -> Color(243, 54, 153)
                                        }
                                    ).padding(horizontal = 10.dp, vertical = 3.dp),
                                Color.White, fontSize = 14.sp)
                        } else Spacer(modifier = Modifier.weight(1f))

                        //顯示行政區資料
                        if (towns.isNotEmpty()){
                            Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                                Image(painterResource(id = R.drawable.icon_location), "行政區圖示",
                                    Modifier.size(12.dp))
                                Spacer(modifier = Modifier.width(5.dp))
                                // Each zipcode is matched against TownShip; codes with no match
                                // give null and are dropped by mapNotNull, so with one known and
                                // one unknown code only the known township's name is shown, and
                                // several names are joined with commas.
                                Text(towns.map { t -> TownShip.values().find { i -> i.zipcode == t }?.nameResource }
                                    .mapNotNull { t -> t?.let { stringResource(id = it) } }.joinToString(","), color = Color(0xff686868), fontSize = 14.sp)
                            }
                        }
                    }
                }

                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 5.dp)) {
                    // location can be null until a position is known; distance is shown only when
                    // both coordinates exist.
                    val latitude = location?.latitude
                    val longitude = location?.longitude
                    if (latitude != null && longitude != null) Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painterResource(id = R.drawable.icon_journey),
                            "距離圖示",
                            Modifier.size(12.dp)
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(vm.getDistance(it, latitude, longitude), color = Color(0xff686868), fontSize = 14.sp)
                    } else Spacer(modifier = Modifier.weight(1f))

                    Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                        // This label reuses the distance icon's description text although it sits
                        // beside the clock icon.
                        Image(painterResource(id = R.drawable.icon_clock), "距離圖示", Modifier.size(12.dp))
                        Spacer(modifier = Modifier.width(5.dp))
                        val minTime = it.minTime
                        val maxTime = it.maxTime
                        // Shows the midpoint of the minimum and maximum time, rounded to whole
                        // hours by "%.0f": for 1.5 and 3.0 the midpoint is 2.25, shown as "2 hr".
                        val time = (minTime + maxTime) / 2
                        Text(String.format("%.0f hr", time), color = Color(0xff686868), fontSize = 14.sp)
                    }
                }
            }
        }
    }
}
