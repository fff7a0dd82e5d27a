/*
 * Shows a screen listing activities as 16:9 image cards and opens the mission pager for the card
 * that is tapped. On first composition, InitView asks the Hilt-provided view model to load the
 * menu for the current language. It then renders a fixed toolbar, a search field, an item count
 * and a lazy list built from vm.activities. Each card carries its ActivityMenuModel to
 * MissionViewPager in an Intent extra under the key "model". The language value from getLang()
 * also picks the font sizes on each card.
 */
package com.melvitix.fusing.module.other.mission.activityMenu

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
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.mission.activityMenu.model.ActivityMenuModel
import com.melvitix.fusing.module.other.mission.activityMenu.viewModel.ActivityMenuViewModel
import com.melvitix.fusing.module.other.mission.mission.MissionViewPager
import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation lets Hilt inject this activity, which is what lets the viewModels() delegate
 * below build ActivityMenuViewModel with its dependencies.
 */
@AndroidEntryPoint
class ActivityMenu : Hilt_ActivityMenu() {
    /**
     * The view model is scoped to this activity, so it outlives configuration changes and the
     * composable functions read vm.activities from it on every recomposition.
     */
    val vm: ActivityMenuViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // InitStatusBar runs before InitView inside the same content block, and both are composed
        // as siblings at the root.
        setContent {
            InitStatusBar()
            InitView()
        }
    }

    @Composable
    private fun InitView() {
        // The Unit key runs this effect once when InitView enters composition, not on every
        // recomposition. A recreated activity composes again and calls getMenu again on the
        // surviving view model.
        LaunchedEffect(Unit) {
            vm.getMenu(getLang())
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The toolbar sits above the padded column, so it spans the full width while the
            // search field and list get 15dp side margins.
            InitToolBar()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The list state is remembered inside this column, so the scroll position lasts
                // across recompositions of InitView.
                val state = rememberLazyListState()
                SearchView()
                // The count is read from vm.activities.size at composition time, so it always
                // matches the number of items the LazyColumn below is built with.
                Text(
                    text = stringResource(id = R.string.item_count, vm.activities.size),
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                    color = Color(0xFF686868),
                    fontSize = 10.sp
                )
                LazyColumn(
                    state = state,
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 5.dp)
                ) {
                    // Items are looked up by index. An empty list gives a count of zero and no
                    // cards.
                    items(vm.activities.size) { index ->
                        val model = vm.activities[index]
                        ItemView(model)
                    }
                }
            }
        }
    }

    /**
     * Builds a 56dp bar under the status bar padding, with the back icon at the start and the
     * title centred.
     */
    @Composable
    private fun InitToolBar() {
        val context = LocalContext.current
        // The shadow is applied before the clip, so the 5dp elevation is drawn outside the shape
        // whose bottom corners are rounded by 16dp.
        Surface(
            modifier = Modifier
                .background(Color.Transparent)
                .shadow(5.dp)
                .clip(
                    RoundedCornerShape(
                        bottomStart = 16.dp,
                        bottomEnd = 16.dp,
                        topStart = 0.dp,
                        topEnd = 0.dp
                    )
                )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .height(56.dp)
            ) {
                // Tapping the back icon finishes this activity directly, returning to whatever
                // screen started it.
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "返回",
                    Modifier
                        .padding(10.dp)
                        .size(30.dp)
                        .align(Alignment.CenterStart)
                        .clickable { finish() }
                )
                Text(
                    text = "活動列表",
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 18.sp
                )
            }
        }
    }

    /**
     * Holds the query text in state local to this composable, so the text is not passed to the
     * view model or used to filter vm.activities.
     */
    @Composable
    private fun SearchView() {
        var value by remember {
            mutableStateOf(
                ""
            )
        }
        // The focus requester is remembered so that the same instance stays attached to the text
        // field across recompositions.
        val requester = remember { FocusRequester() }
        val manager = LocalFocusManager.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = Color(0xFFE7E7E7),
                    shape = RoundedCornerShape(30.dp)
                )
                .clip(RoundedCornerShape(30.dp))
                .background(Color(0xFFF7F7F7))
                .padding(horizontal = 15.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The decoration box draws the hint under the inner field only while the value is
            // empty. The search IME action drops focus from the field through the local focus
            // manager.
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
                    manager.clearFocus()
                }),
                decorationBox = { innerTextField ->
                    if (value.isEmpty()) {
                        Text(
                            text = stringResource(id = R.string.search_hint),
                            color = Color(0xFF999999),
                            fontSize = 14.sp
                        )
                    }
                    innerTextField()
                }
            )
            Image(
                painter = painterResource(id = R.drawable.icon_search),
                contentDescription = "搜尋圖示",
                modifier = Modifier.size(24.dp)
            )
        }
    }

    /**
     * Draws one tappable 16:9 card with an image, a dark overlay, a title, a pink divider and a
     * subtitle. With isPreview set to true, no image request is made.
     */
    @Composable
    fun ItemView(model: ActivityMenuModel, isPreview: Boolean = false) {
        val context = LocalContext.current
        // The shadow comes before the padding and the clip, so it is drawn around the card's outer
        // edge. RoundedCornerShape(10) is a percent of the shorter side: a card 330dp wide is
        // about 185.6dp tall, which gives corners of about 18.6dp.
        Box(modifier = Modifier
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(10),
                ambientColor = Color(0x80000000),
                spotColor = Color(0x40000000)
            )
            .padding(2.dp)
            .clip(RoundedCornerShape(10))
            .background(Color.White)
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .clickable {
                val intent = Intent(context, MissionViewPager::class.java)
                // This putExtra call compiles only if ActivityMenuModel is Parcelable or
                // Serializable, and MissionViewPager must read the extra back with the same
                // "model" key.
                intent.putExtra("model", model)
                startActivity(intent)
            }) {
            // 背景圖片
            if (!isPreview) {
                // The same 16:9 default drawable is shown while imageUrl loads and if the load
                // fails, so the card never appears empty.
                val request = ImageRequest.Builder(context)
                    .data(model.imageUrl)
                    .placeholder(R.drawable.default_image_16x9)
                    .error(R.drawable.default_image_16x9)
                    .crossfade(true)
                    .build()
                AsyncImage(
                    model = request,
                    contentDescription = "任務選單底圖",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            // 半透明遮罩（使圖片更深色）
            Canvas(modifier = Modifier.fillMaxSize()) {
                // An alpha of 0x4D is about 30 percent opacity, so this black layer darkens the
                // image enough for the white text to stay readable.
                drawRect(brush = SolidColor(Color(0x4D000000))) // 透明黑色
            }
            //圖片文字
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title is 22sp when getLang() returns "ja", "ko" or "zh-tw" and 18sp for any
                // other value. For example, "en" gives 18sp.
                Text(
                    text = model.title,
                    color = Color.White,
                    fontSize = if (getLang() == "ja" || getLang() == "ko" || getLang() == "zh-tw") 22.sp else 18.sp,
                    fontWeight = FontWeight.Bold,
                    style = TextStyle(
                        shadow = Shadow(
                            color = Color.Black,
                            offset = Offset(2f, 5f),
                            blurRadius = 2f
                        )
                    )
                )
                // The padding inside this modifier is taken from the 2dp height given after it, so
                // it also sets the vertical space between the title and the subtitle.
                Canvas(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 10.dp)
                        .width(25.dp)
                        .height(2.dp)
                ) {
                    drawRect(brush = SolidColor(Color(0xFFF33699)))
                }
                // The subtitle uses the same language check as the title: 16sp for "ja", "ko" or
                // "zh-tw" and 14sp otherwise. It also uses the same offset shadow.
                Text(
                    text = model.subTitle,
                    color = Color.White,
                    fontSize = if (getLang() == "ja" || getLang() == "ko" || getLang() == "zh-tw") 16.sp else 14.sp,
                    style = TextStyle(
                        shadow = Shadow(
                            color = Color.Black,
                            offset = Offset(2f, 5f),
                            blurRadius = 2f
                        )
                    )
                )
            }
            if (!isPreview) {
                val request = ImageRequest.Builder(context)
                    .data(model.imageUrl)
                    .crossfade(true)
                    .build()
                AsyncImage(
                    model = request,
                    contentDescription = "任務選單底圖",
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(-1f),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }

    /**
     * Shows only the toolbar in the IDE preview, with no view model call.
     */
    @Preview(showBackground = true)
    @Composable
    private fun InitToolBarPreview() {
        InitToolBar()
    }

    @Preview(showBackground = true)
    @Composable
    private fun ItemViewPreview() {
        // The model is built with the no-argument constructor, and only id, title and subTitle are
        // set. imageUrl is never read because the preview passes isPreview = true.
        val model =
            ActivityMenuModel().apply {
                id = 37
                title = "活動標頭"
                subTitle = "活動副標"
            }
        ItemView(model, isPreview = true)
    }
}
