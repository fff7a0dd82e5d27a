/*
 * Shows one shop or food entry passed in by the caller, logs a tracker event and a history entry
 * for it, and holds a text-to-speech helper for the screen's lifetime. Leaving through the view's
 * callback or the back button finishes with RESULT_OK carrying the entry's favoriteID.
 */
package com.melvitix.fusing.module.find.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.util.TextToSpeechUtil
import com.melvitix.fusing.util.addHistory
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel
import com.melvitix.fusing.util.compose.ImageBrowser
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import com.melvitix.fusing.R
import java.util.Calendar
import java.util.Date
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.material.LocalTextStyle
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.melvitix.fusing.util.compose.CallAlertDialog
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import android.Manifest
import android.net.Uri
import android.provider.Settings
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.font.FontWeight
import androidx.core.net.toUri
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import com.melvitix.fusing.module.guide.bus.NearBusStop
import com.melvitix.fusing.module.guide.parking.Parking

/**
 * Hilt injects this class through the Hilt_ShopContent superclass, so the class must keep
 * extending it.
 */
@AndroidEntryPoint
class ShopContent : Hilt_ShopContent() {
    /**
     * Created in onCreate and released in onDestroy.
     */
    private lateinit var ttsUtil: TextToSpeechUtil
    /**
     * Chooses the tracker category used when the call dialog closes: true sends "美食", and the default
     * false sends "購物".
     */
    var isFood: Boolean = false
    /**
     * Declared lateinit, so if InitView reads intro or dataId before this is assigned, it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: ShopModel

    override fun onDestroy() {
        super.onDestroy()
        ttsUtil.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller must put a ShopModel under "model", or this cast throws.
        model = intent.getSerializableExtra("model") as ShopModel
        isFood = intent.getBooleanExtra("isFood", false)

        // isFood picks both the tracker category and the history type, "Food" or "Shop".
        if (isFood){
            sendTracker("美食", model.name)
        }else{
            sendTracker("購物", model.name)
        }

        ttsUtil = TextToSpeechUtil(this)
        setContent {
            InitStatusBar()
            InitView(){
                val intent = Intent()
                intent.putExtra("favoriteId", model.favoriteID)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        // 添加到歷史訪問列表中
        addHistory(model.dataId, if (isFood) "Food" else "Shop")

        // Back press is handled here so the caller still gets favoriteId with RESULT_OK.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent()
                intent.putExtra("favoriteId", model.favoriteID)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    /*
     * Renders a shop detail screen in Compose: a scrolling column of sections filled from model, a
     * rounded toolbar with a back button over it, and a full-screen image browser over both. The model
     * field must be assigned before InitView runs. Two remembered values, a visibility flag and an
     * image index, connect the gallery to the browser. A gallery tap sets both, which shows the
     * browser at that index. The browser's dismiss callback clears the flag to hide it again.
     */
    @Composable
    fun InitView(onBackPressed: () -> Unit) {
        val scrollState = rememberScrollState()
        // Both values survive recomposition, and setting either one recomposes InitView.
        var showImageBrowser by remember { mutableStateOf(false) }
        var currentImageIndex by remember { mutableStateOf(0) }

        // Box draws its children in order, so the toolbar sits on top of the scrolling content and
        // the image browser sits on top of both.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F7F7)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(top = 40.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The clip rounds only the top corners. The padding comes after it, so it insets
                // the sections inside the clipped area.
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                        .padding(start = 15.dp, top = 30.dp, end = 15.dp, bottom = 50.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TitleArea()
                    // The callback receives a visibility flag and the tapped index; for example,
                    // (true, 2) opens the browser at the third image.
                    Gallery(onClick = { visible, index ->
                        showImageBrowser = visible
                        currentImageIndex = index
                    })
                    LinkArea()
                    DescriptionArea(model.intro)
                    Info()
                    OtherInfo()
                    Near()
                    Order()
                }
            }
            InitToolBar(onBackPressed)

            // AnimatedVisibility composes this block only while the flag is true and during its
            // exit animation.
            AnimatedVisibility(visible = showImageBrowser) {
               // The view model is scoped to the current ViewModelStoreOwner; if none is provided,
               // checkNotNull throws IllegalStateException with the message below.
               val viewModel: ShopViewModel = viewModel(
                    viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                    }
                )
                viewModel.getImageUrls(model.dataId).let {
                    ImageBrowser(
                        imageSourceType = ImageSourceType.URL,
                        list = it,
                        index = currentImageIndex,
                        onDismiss = { showImageBrowser = false }
                    ).Show()
                }
            }
        }
        // This runs every time InitView's body executes, so it prints once per recomposition.
        println("screenUpdate")
    }

    @Composable
    private fun InitToolBar(onBackPressed: () -> Unit) {
        // statusBarsPadding comes after height, so the status bar inset is taken out of the 56 dp
        // rather than added to it.
        val modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .statusBarsPadding()
            .shadow(5.dp)

        // The clip rounds only the bottom corners, mirroring the top-rounded content column
        // underneath.
        Surface(
            modifier = modifier.clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)),
            color = Color.White
        ) {
            Row {
                IconButton(onClick = onBackPressed) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
                Spacer(Modifier.weight(1f))
                // Share and favourite; the favourite starts from the shop's stored flag.
                val isChecked = remember { mutableStateOf(model.favoriteID != 0) }
                IconButton(onClick = InitToolBarShareClick(this@ShopContent)) { Image(painterResource(R.drawable.icon_share), "分享") }
                IconButton(onClick = InitToolBarFavoriteClick(this@ShopContent, viewModel(), viewModel(), isChecked)) {
                    Image(painterResource(if (isChecked.value) R.drawable.icon_favorite_active else R.drawable.icon_favorite), "我的最愛選擇鍵")
                }
            }
        }
    }

    /*
     * Renders a shop's title block with Jetpack Compose, reading everything from the `model` property.
     * `TitleArea` stacks the name, a rating badge shown only for a positive rating, and one
     * opening-hours line. That line comes from a per-weekday list when one exists, otherwise from a
     * plain string. `model` must be set before `TitleArea` composes.
     */

    // Shop name, the Google rating badge and today's opening hours.
    @Composable
    private fun TitleArea(){
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = model.name,
                color = Color(0xFF2A2A2A),
                fontSize = 22.sp,
            )

            // A zero or negative rating hides the whole badge, so a missing rating stored as 0
            // shows nothing.
            if(model.googleRating > 0){
                Row(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .clip(RoundedCornerShape(100))
                        .background(Color.White)
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Image(
                        painter = painterResource(R.drawable.icon_google),
                        contentDescription = "Google圖示",
                        modifier = Modifier
                            .size(12.dp)
                    )
                    Text(
                        text = "${model.googleRating}",
                        modifier = Modifier.padding(horizontal = 3.dp, vertical = 0.dp),
                        color = Color(0xFF686868),
                        fontSize = 10.sp
                    )
                    Image(
                        painter = painterResource(R.drawable.icon_star),
                        contentDescription = "星等圖示",
                        modifier = Modifier
                            .size(10.dp)
                    )
                }
            }

            // The per-weekday list always wins over `openTime`. If today's entry has a null
            // `weekdayText`, the result is "" and `openTime` is not tried.
            val openingTime = if(model.googleOpening?.isNotEmpty() == true){
                // For example, Sunday gives 1, and (1 + 6) % 7 = 0. Saturday gives 7, which maps
                // to 6. So the list is indexed with Sunday first and needs seven entries.
                val today = Calendar.getInstance().apply { time = Date() }.get(Calendar.DAY_OF_WEEK)
                // DAY_OF_WEEK runs 1..7; map it onto list indices 0..6
                model.googleOpening?.get((today + 6) % 7)?.weekdayText ?: ""
            }else if(model.openTime.isNotEmpty()){
                model.openTime
            }else{
                ""
            }

            // The hours line is left out entirely when no source gave text, so no empty padded row
            // appears.
            if(openingTime.isNotEmpty()){
                Text(
                    text = openingTime,
                    modifier = Modifier
                        .padding(top = 5.dp),
                    color = Color(0xFFF33699),
                    fontSize = 16.sp,
                )
            }
        }
    }

    /**
     * Lays out the action buttons in one row. Each button is a column with weight 1f, so space is
     * split evenly: three buttons each get a third of the width, two buttons each get half.
     */
    @Composable
    private fun LinkArea() {
        val context = LocalContext.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // 電話
            if (model.tel.isNotEmpty()) {
                // Permission state and dialog flag are created only inside the non-empty tel
                // branch, so screens without a phone number never touch CALL_PHONE.
                val permission = rememberPermissionState(android.Manifest.permission.CALL_PHONE)
                var isShowCallAlert by remember { mutableStateOf(false) }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(15.dp)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            // A click opens the confirmation dialog only when CALL_PHONE is
                            // already granted. Otherwise it only launches the system permission
                            // request.
                            if (permission.hasPermission) {
                                isShowCallAlert = true
                            } else {
                                permission.launchPermissionRequest()
                            }
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_btn_tel),
                        contentDescription = "撥電話",
                        modifier = Modifier
                            .size(50.dp)
                    )
                    // Font scale is remembered per label, so each label shrinks on its own. It is
                    // only ever multiplied down and never grows back while this composable stays
                    // in composition.
                    var scale by remember { mutableStateOf(1f) }
                    Text(
                        text = stringResource(R.string.tel),
                        color = Color(0xFF333333),
                        textAlign = TextAlign.Center,
                        style = LocalTextStyle.current.copy(fontSize = scale * 12.sp),
                        onTextLayout = { textLayoutResult ->
                            // 文字超出寬度時縮小字級
                            if (textLayoutResult.didOverflowWidth) {
                                // Each overflowing layout cuts the size by 10% and triggers
                                // another layout. For example, 12sp becomes 10.8sp, then 9.72sp,
                                // stopping at the first size that fits.
                                scale *= 0.9f
                            }
                        }
                    )

                    if (model.tel.isNotEmpty()) {
                        // compose 電話dialog
                        if (isShowCallAlert) {
                            // The dialog stays visible exactly when its callback passes true,
                            // because the flag is set straight from isCancel.
                            CallAlertDialog(
                                context = context,
                                tel = model.tel,
                                onFinish = { isCancel ->

                                    isShowCallAlert = isCancel

                                    // 埋點
                                    if (isFood) {
                                        // The tracker event is sent on every dialog callback,
                                        // whatever isCancel is. isFood chooses the category, and
                                        // the shop name and the call action fill the rest.
                                        sendTracker(
                                            "美食",
                                            model.name,
                                            "撥打電話"
                                        )
                                    } else {
                                        sendTracker(
                                            "購物",
                                            model.name,
                                            "撥打電話"
                                        )
                                    }
                                }
                            )
                        }
                        // Permission UI is composed only while CALL_PHONE is missing. The
                        // not-granted branch draws nothing, and the not-available branch shows a
                        // short toast telling the user to enable calling from the settings page.
                        if (!permission.hasPermission) {
                            PermissionRequired(
                                permissionState = permission,
                                permissionNotGrantedContent = {},
                                permissionNotAvailableContent = {
                                    // 已永久拒絕 禁止該功能
                                    Toast.makeText(
                                        context,
                                        "已永久禁止開啟電話,請從設定頁開啟",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                },
                                content = {
                                    isShowCallAlert = true
                                }
                            )
                        }
                    }
                }
            }

            // 導航
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // Opens the map screen with the same shop model attached under the "model"
                        // key.
                        val intent = Intent(this@ShopContent, ShopMap::class.java)
                        intent.putExtra("model", model)
                        startActivity(intent)
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_btn_navigation),
                    contentDescription = "導航",
                    modifier = Modifier
                        .size(50.dp)
                )
                // Same shrink-to-fit scheme as the phone label, with its own remembered scale.
                var scale by remember { mutableStateOf(1f) }
                Text(
                    text = stringResource(R.string.navigation),
                    color = Color(0xFF333333),
                    textAlign = TextAlign.Center,
                    style = LocalTextStyle.current.copy(fontSize = scale * 12.sp),
                    onTextLayout = { textLayoutResult ->
                        // 文字超出寬度時縮小字級
                        if (textLayoutResult.didOverflowWidth) {
                            // Reduces the navigation label by 10% on each overflowing layout until
                            // it fits.
                            scale *= 0.9f
                        }
                    }
                )
            }

            // 語音
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // One button both starts and stops speech. While audio is playing, a click
                        // stops it; otherwise a click reads the shop's intro from the start.
                        if (ttsUtil.isSpeaking()) {
                            ttsUtil.stop()
                        } else {
                            // 要播放的句子
                            ttsUtil.speak(model.intro)
                        }

                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_btn_voice),
                    contentDescription = "語音",
                    modifier = Modifier
                        .size(50.dp)
                )
                // Same shrink-to-fit scheme as the phone label, held in its own remembered scale
                // so the voice label sizes independently.
                var scale3 by remember { mutableStateOf(1f) }
                Text(
                    text = stringResource(R.string.voice),
                    color = Color(0xFF333333),
                    textAlign = TextAlign.Center,
                    style = LocalTextStyle.current.copy(fontSize = 12.sp * scale3),
                    onTextLayout = { textLayoutResult ->
                        // 文字超出寬度時縮小字級
                        if (textLayoutResult.didOverflowWidth) {
                            // Reduces the voice label by 10% on each overflowing layout, for
                            // example 12sp to 10.8sp.
                            scale3 *= 0.9f
                        }
                    }
                )
            }
        }
    }


    /*
     * Builds part of a shop screen: a description block that switches between a capped preview and the
     * full text, and a gallery fed with image URLs from ShopViewModel. The description keeps one
     * remembered Boolean state, and the text's line cap, the fade overlay and the arrow's rotation all
     * read it, so one tap changes all three together. The small private helpers read or write a value
     * held in a MutableState that the caller passes in, so the caller owns that state.
     */
    /**
     * Reads the current value straight from the passed state, so it does not hold a copy of its
     * own.
     */
    private fun linkAreaCallAlertShown(state: MutableState<Boolean>): Boolean =
        state.value

    private fun setLinkAreaCallAlertShown(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun linkAreaPhoneScale(state: MutableState<Float>): Float =
        state.value

    private fun setLinkAreaPhoneScale(state: MutableState<Float>, value: Float) {
        state.value = value
    }

    private fun linkAreaNavigationScale(state: MutableState<Float>): Float =
        state.value

    private fun setLinkAreaNavigationScale(state: MutableState<Float>, value: Float) {
        state.value = value
    }

    private fun linkAreaVoiceScale(state: MutableState<Float>): Float =
        state.value

    private fun setLinkAreaVoiceScale(state: MutableState<Float>, value: Float) {
        state.value = value
    }

    @Composable
    private fun DescriptionArea(content: String = "內文內文\n內文內文\n內文\n內文內文內文內文\n內文內文內文")
    {
        // Starts true, which here means capped: the text is held to five lines and the fade shows.
        // The remembered value persists across recompositions.
        val expanded = remember { mutableStateOf(true) }

        // animateContentSize animates the height change when the line cap is lifted or restored.
        Column(
            modifier = Modifier.fillMaxWidth().animateContentSize()
        )
        {
            Box {
                // While capped, maxLines is 5, so the default sample with five newline-separated
                // lines just fits unless wrapping adds more; longer text ends in an ellipsis, and
                // when uncapped the limit is Int.MAX_VALUE.
                Text(
                    text = content,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    lineHeight = 32.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (expanded.value) 5 else Int.MAX_VALUE
                )
                if (expanded.value) {
                    // Fades the cut-off text into the white background
                    val gradient = Brush.verticalGradient(
                        listOf(Color(0x00FFFFFF), Color(0xFFFFFFFF))
                    )
                    // Drawn after the Text in the same Box, so it paints over the bottom 80dp,
                    // which at the default font scale is about two and a half 32sp lines.
                    Canvas(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(80.dp),
                        onDraw = {
                            drawRect(gradient)
                        }
                    )
                }
            }

            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .shadow(5.dp, RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
                    .background(Color.White)
                    .clickable {
                        // Flipping true to false lifts the line cap, removes the fade and turns
                        // the arrow from 180° to 0°; the next tap restores all three.
                        expanded.value = !expanded.value
                    }
            ) {
                // The same arrow drawing is turned 180° while the text is capped and left
                // unrotated once the full text shows.
                Canvas(modifier = Modifier.padding(5.dp).size(8.dp).rotate(if (expanded.value) {
                    180f
                } else {
                    0f
                }), onDraw = {
                    DescriptionAreaArrowDraw(this)
                })
            }
        }
    }

    /**
     * Same pattern as the other accessors: the Boolean lives in the caller's state object.
     */
    private fun descriptionAreaExpanded(state: MutableState<Boolean>): Boolean =
        state.value

    private fun setDescriptionAreaExpanded(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    @Composable
    private fun Gallery(onClick: (Boolean, Int) -> Unit) {
        // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
        // recompositions reuse the same ShopViewModel.
        val shopViewModel: ShopViewModel = viewModel()
        val imageUrls = shopViewModel.getImageUrls(model.dataId)
        // With an empty list nothing is emitted, so the gallery takes no space on screen.
        if (imageUrls.isNotEmpty()) {
            GalleryView(imageUrls, onClick)
        }
    }

    /*
     * Shows a shop's images as a swipeable gallery with a dot indicator, plus a section that places
     * phone, address and website blocks in turn. GalleryView keeps one pager state that drives both
     * the image pages and the dots, and reports taps through an optional callback.
     */

    /* ------------------- 图片轮播 Start ------------------- */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun GalleryView(
        imageUrls: List<String>,
        onClick: ((Boolean, Int) -> Unit)? = null
    ) {
        // The page count is read from imageUrls through a lambda, so it follows the list's size.
        // An empty list gives zero pages, and then imageUrls[page] is never read.
        val pagerState = rememberPagerState(pageCount = { imageUrls.size })
        // The context is read once here and reused by every page's ImageRequest.Builder.
        val context = LocalContext.current
        // The pager sits above the indicator. With three URLs, there are three dots, and tapping
        // the third image calls onClick(true, 2), since the first argument is always true here.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ---------- 图库 ----------
            HorizontalPager(
                pagerState, Modifier
                    .fillMaxWidth()
                    .aspectRatio(4.0f / 3)
                    .clip(RoundedCornerShape(16.dp))
            ) { page ->
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(imageUrls[page])
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { onClick?.invoke(true, page) }
                )
            }
            // ---------- 图库指示器 ----------
            CustomDotsIndicator(
                imageUrls.size,
                pagerState.currentPage,
                selectedColor = Color(241, 48, 74, 255),
                spacing = 5.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }
    }

    /* ------------------- 图片轮播 End ------------------- */

    @Preview(name = "图片轮播框", showBackground = true)
    @Composable
    private fun GalleryPreview() {
        // No onClick is passed, so the null-safe invoke makes taps in the preview do nothing.
        GalleryView(arrayListOf("https://picsum.photos/400/300", "https://picsum.photos/400/300"))
    }

    /* ------------------- 网店信息 Start ------------------- */
    @Composable
    private fun Info() {
        // Info adds no layout of its own, so these three blocks are arranged by whatever layout
        // calls Info, in this order.
        Tel()
        Address()
        Website()
    }


    /*
     * Shows a shop's phone number and address as tappable cards, using the `model` and `isFood` values
     * held by this Hilt entry-point class. InfoItem draws each card, and the other two composables
     * supply its icon, text and tap action. Tel shows its card only when `model.tel` is non-empty. It
     * puts a call dialog behind the CALL_PHONE runtime permission and sends a tracker event when that
     * dialog is dismissed. Address joins the address fields into one title and opens ShopMap, passing
     * the whole model as an extra under the key "model".
     */
    /**
     * The modifier order matters: the shadow comes before the 4dp inner padding, so it is drawn
     * around the inset card. The clip comes before the background and clickable, so the white fill
     * and the touch ripple both follow the rounded corners. RoundedCornerShape(25) gives each
     * corner a radius of 25 percent of the card's shorter side.
     */
    @Composable
    private fun InfoItem(
        @DrawableRes iconResourceId: Int = R.drawable.icon_tel,
        title: String = "標題",
        onClick: () -> Unit = {}
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    4.dp,
                    RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(
                    onClick = onClick,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .padding(15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painterResource(iconResourceId), contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp),
                )
                // This Spacer acts as a thin grey vertical divider between the icon and the title,
                // 1dp wide and 15dp tall, with a 5dp gap on each side.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )
                Text(
                    text= title,
                )
            }

        }
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    private fun Tel() {
        val context = LocalContext.current

        // 商店是否有電話項目
        if (model.tel.isNotEmpty()) {
            // 是否給予撥號權限
            val permissionState = rememberPermissionState(Manifest.permission.CALL_PHONE)
            // Kept in remember so the dialog stays open across recompositions. The dialog's
            // onDismiss writes back the value it is given. It sends one tracker event on every
            // dismissal, whatever the user chose.
            var callAlertDialogState: Boolean by remember { mutableStateOf(false) }

            // 是否顯示撥電話視窗
            if (callAlertDialogState) CallAlertDialog(
                context = context,
                tel = model.tel,
                onFinish = {
                    callAlertDialogState = it
                    if (isFood) sendTracker("美食", model.name, "撥打電話")
                    else sendTracker("購物", model.name, "撥打電話")
                })

            if (!permissionState.hasPermission) {
                // Composed only while the permission is missing. permissionNotGrantedContent is
                // empty, so nothing extra is drawn while the request is pending or after an
                // ordinary denial.
                PermissionRequired(
                    permissionState = permissionState,
                    permissionNotGrantedContent = { },
                    permissionNotAvailableContent = {
                        // Permission permanently denied: send the user to the app's settings page
                        LaunchedEffect(Unit) {
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null)
                                )
                            )
                        }
                    },
                ) {
                    // Keyed on Unit, so the flag is set once each time this granted branch enters
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit) {
                        callAlertDialogState = true
                    }
                }
            }

            // The title is the raw number. A tap opens the dialog directly when the permission is
            // held, and otherwise starts the system permission request.
            InfoItem(
                iconResourceId = R.drawable.icon_tel,
                title = model.tel,
                onClick = {
                    if (permissionState.hasPermission) callAlertDialogState = true
                    else permissionState.launchPermissionRequest()
                }
            )
        }
    }

    @Composable
    private fun Address() {
        // The parts are joined with no separators. For example, zipcode "100", county "A", town
        // "B" and address "C" give "100ABC". Inside the click lambda, `this@ShopContent` names the
        // enclosing class as the Intent's context.
        InfoItem(
            iconResourceId = R.drawable.icon_location,
            title = model.zipcode + model.county + model.town + model.address,
            onClick = {
                val intent = Intent(this@ShopContent, ShopMap::class.java)
                intent.putExtra("model", model)
                startActivity(intent)
            }
        )
    }

    /*
     * Renders a shop's details inside a Hilt-enabled dialog fragment: a website row that opens the
     * shop's site in an external viewer, and a collapsible service-info section. Website reads
     * model.officialSite, adds a scheme if one is missing and sends an ACTION_VIEW intent. OtherInfo
     * keeps a single remembered isCollapsed flag. That flag limits the info column to 100dp, shows a
     * fading mask over it and turns the arrow on the toggle, which flips the flag when clicked.
     */

    @Composable
    private fun Website() {
        // If officialSite is empty, the row is not composed at all, so no intent is ever built
        // from an empty address.
        if (model.officialSite.isNotEmpty()) {
            // The context is read here because LocalContext can only be read during composition.
            // The click lambda below captures it.
            val context = LocalContext.current
            InfoItem(
                iconResourceId = R.drawable.icon_website,
                title = stringResource(id = R.string.website),
                onClick = {
                    // Check url
                    val url = model.officialSite
                    when (!url.startsWith("http://") && !url.startsWith("https://")) {
                        true -> "http://$url"
                        false -> url
                    }.apply {
                        // apply makes the chosen string the receiver, so toUri() parses the
                        // normalized address rather than the raw field.
                        context.startActivity(Intent(Intent.ACTION_VIEW, toUri()))
                    }
                }
            )
        }
    }

    @Preview
    @Composable
    private fun InfoItemPreview() {
        // This call compiles only because every parameter of InfoItem has a default value.
        InfoItem()
    }

    @Composable
    private fun OtherInfo() {
        // While collapsed, the content is cut to 100dp and faded out at the bottom
        var isCollapsed by remember { mutableStateOf(true) }
        // The outer column stacks two parts. First is the clipped info box with its mask, and then
        // the toggle pill below it.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Back
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Screen
                Column(
                    modifier =
                        if (isCollapsed) Modifier.height(100.dp) else Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Title
                    Text(
                        text = stringResource(id = R.string.service_info),
                        color = Color(0xFF2A2A2A),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // Opening Time
                    OpenTime()

                    // Ticket
                    Ticket()

                    // Parking
                    Parking()

                    // Notice
                    Notice()

                    // Services
                    Services()
                }

                // Mask
                if (isCollapsed) {
                    // The gradient runs top to bottom from fully transparent white to opaque
                    // white. The lower part of the clipped text therefore fades into a white
                    // background.
                    val brush = Brush.verticalGradient(listOf(Color(0x00FFFFFF), Color(0xFFFFFFFF)))
                    // The mask is pinned to the bottom of the box and matches the 100dp collapsed
                    // height, so it covers the whole visible area while collapsed. It is only
                    // composed when isCollapsed is true, so expanded content shows unmasked.
                    Canvas(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(100.dp),
                        onDraw = {
                            drawRect(brush)
                        }
                    )
                }
            }

            // Toggle for collapsing
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .shadow(5.dp, RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
                    .background(Color.White)
                    .clickable { isCollapsed = !isCollapsed },
                contentAlignment = Alignment.Center
            ) {
                // The arrow is a filled triangle in an 8dp square with corners (0,0), (4dp,8dp)
                // and (8dp,0), so at 0° it points down. While collapsed it is rotated 180° and
                // points up. Padding is applied before size, so the drawn triangle stays 8dp
                // inside an 18dp touchable area.
                Canvas(
                    modifier = Modifier
                        .padding(5.dp)
                        .size(8.dp)
                        .rotate(
                            if (isCollapsed) 180F else 0F
                        ),
                    onDraw = {

                        // Path
                        Path().apply {

                            // Path start
                            moveTo(0F, 0F)

                            // Make line
                            lineTo(size.minDimension / 2, size.minDimension)

                            // Make line
                            lineTo(size.minDimension, 0F)

                            // Fill the area
                            close()
                        }.apply {

                            // Draw the arrow
                            drawPath(this, Color(0xFF50C8B5))
                        }
                    }
                )
            }
        }
    }

    /*
     * Renders a shop's opening hours, ticket, parking and notice sections in Compose, all read from
     * the ShopModel in model. Each private composable reads model directly and draws nothing when its
     * field is empty. Ticket, parking and notice delegate to OtherInfoItem with their own icon. model
     * must be assigned before any of these composables runs.
     */
    @Composable
    private fun OpenTime() {
        // This is remembered across recompositions and starts true. If both opening sources turn
        // out empty, it is flipped to false during composition, and the recomposition that follows
        // removes the whole row, icon and divider included. It then stays false for as long as
        // this composable remains in composition.
        var openTime by remember { mutableStateOf(true) }
        if (openTime) {
            Row(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_open_time), contentDescription = "開放時間 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                // Google opening entries take priority over the plain openTime text, and both a
                // null and an empty list fall through to the else branch.
                if (!model.googleOpening.isNullOrEmpty()) {
                    Column(
                        modifier = Modifier,
                        Arrangement.Top,
                        Alignment.Start,
                    ) {
                        val todayDate = Date()
                        val cal = Calendar.getInstance()
                        cal.time = todayDate
                        // Calendar numbers the days Sunday as 1 through Saturday as 7, using the
                        // default time zone.
                        val weekInt = cal[Calendar.DAY_OF_WEEK]
                        for ((idx, item) in model.googleOpening.orEmpty().withIndex()) {
                            // Highlight the entry matching the current weekday
                            val textHighLight = if (idx == (weekInt + 6) % 7)
                                Color(0xFFF33699)
                            else Color(0xFF333333)
                            // One line is drawn per entry, in list order.
                            Text(
                                text = item.weekdayText,
                                color = textHighLight,
                                fontSize = 16.sp
                            )
                        }
                    }
                } else {
                    if (model.openTime.isNotEmpty()) Text(text = model.openTime)
                    else openTime = false
                }
            }
        }
    }

    @Composable
    private fun Ticket() {
        // A blank ticket string produces no row at all; Parking and Notice follow the same rule.
        if (model.ticket.isNotEmpty())
            OtherInfoItem(iconResourceId = R.drawable.icon_ticket, title = model.ticket)
    }

    @Composable
    private fun Parking() {
        if (model.parking.isNotEmpty())
            OtherInfoItem(iconResourceId = R.drawable.icon_parking, title = model.parking)
    }

    @Composable
    private fun Notice() {
        if (model.remind.isNotEmpty())
            OtherInfoItem(iconResourceId = R.drawable.icon_notice, title = model.remind)
    }

    /*
     * Shows a shop's service list and info lines with Jetpack Compose inside a Hilt entry-point class.
     * Services asks ShopViewModel for service entries, using the language and data id from the base
     * class, and draws each one as an icon, a name and a thin divider in a wrapping layout.
     * OtherInfoItem draws a single icon, divider and text line.
     */

    @Composable
    private fun Services(){
        // viewModel() returns the instance kept by the nearest ViewModelStoreOwner, so
        // recompositions reuse the same ShopViewModel.
        val model: ShopViewModel = viewModel()
        // This runs again on every recomposition of Services, because the result is not
        // remembered.
        val shopModel = model.getServices(getLang(),this.model.dataId)
        // With maxItemsInEachRow set to Int.MAX_VALUE, items wrap to a new line only when the
        // width runs out. An empty list leaves just the padded, empty FlowRow.
        FlowRow(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = Int.MAX_VALUE){
            // Each service becomes one row, and the divider follows every item, including the
            // last.
            shopModel.forEach{
                Row(
                    modifier = Modifier.padding(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    //服務icon
                    Image(
                        painter = painterResource(id = R.drawable.icon_service_check),
                        contentDescription = "服務示意圖",
                        modifier = Modifier.size(20.dp)
                    )
                    //服務項目名稱
                    Text(
                        text = it.name,
                        modifier = Modifier.padding(horizontal = 10.dp,vertical= 0.dp),
                        color = Color(0xFF333333),
                        fontSize = 16.sp
                    )
                    //分隔直線
                    Spacer(modifier =
                        Modifier
                            .width(1.dp)
                            .height(15.dp)
                            .background(Color(0xFFD7D7D7))
                    )
                }
            }

        }

    }
    /**
     * The default values let the item be called with no arguments. The image description is built
     * from the title.
     */
    @Composable
    private fun OtherInfoItem(iconResourceId:Int=R.drawable.icon_tel,
                              title:String="標題")
    {
        // Top alignment keeps the icon beside the first line of text when the title wraps.
        Row(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
            verticalAlignment = Alignment.Top
        ){
            //icon
            Image(
                painter = painterResource(id = iconResourceId),
                contentDescription = title + " 示意圖",
                modifier = Modifier.size(20.dp)
            )
            //分隔直線
            Spacer(modifier = Modifier
                .padding(horizontal = 10.dp)
                .width(1.dp)
                .height(15.dp)
                .background(Color(0xFFD7D7D7)))
            //內文
            Text(
                text = title,
                fontSize = 16.sp
            )
        }
    }

    /*
     * Shows a shop screen whose Compose helpers read the activity's `model` and `lang` members. Near
     * offers two buttons that open NearBusStop or Parking and pass them the shop's coordinates. Order
     * shows a call button only when the model has a phone number, and sends each tap through the
     * CALL_PHONE permission flow before opening CallAlertDialog. The dialog's visibility is a
     * remembered Boolean that the button, the permission content and the dialog's own callback all
     * write.
     */

    // Nearby bus stop and parking shortcuts, shown only for the zh-tw language
    @Composable
    private fun Near() {
        // The comparison is exact, so any other value or casing of lang leaves the row out
        // entirely.
        if(lang == "zh-tw") {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Button(onClick = {
                    val intent = Intent(this@ShopContent, NearBusStop::class.java)
                    intent.putExtra("latitude", model.latitude.toDouble())
                    intent.putExtra("longitude", model.longitude.toDouble())
                    startActivity(intent)
                },
                    modifier = Modifier
                        .weight(1f)
                        .padding(5.dp),
                    shape = RoundedCornerShape(25),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    )) {

                }
                // This button uses the same extras as the bus stop button, so both screens get the
                // same position.
                Button(onClick = {
                    val intent = Intent(this@ShopContent, Parking::class.java)
                    intent.putExtra("latitude", model.latitude.toDouble())
                    intent.putExtra("longitude", model.longitude.toDouble())
                    startActivity(intent)
                },
                    modifier = Modifier
                        .weight(1f)
                        .padding(5.dp),
                    shape = RoundedCornerShape(25),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    )) {

                }
            }
        }
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    private fun Order() {
        val context = LocalContext.current

        // With an empty tel, no permission state, dialog state or button is composed at all.
        if(model.tel.isNotEmpty()) {
            // This state tracks CALL_PHONE and is remembered, so it survives recomposition.
            val cameraPermissionState =
                rememberPermissionState(android.Manifest.permission.CALL_PHONE)

            // Starts hidden and is reset on each new composition of Order, but not on
            // recomposition.
            var callDialog by remember {
                mutableStateOf(false)
            }

            if (callDialog) {
                // The dialog reports visibility through the lambda, so dismissing it writes false
                // back into callDialog.
                CallAlertDialog(context, model.tel) {
                    callDialog = it
                }
            }

            // This block is composed only while the permission is missing. A permanently
            // unavailable state shows a toast, and the not-granted state shows nothing.
            if (!cameraPermissionState.hasPermission) {
                PermissionRequired(
                    permissionState = cameraPermissionState,
                    permissionNotGrantedContent = {
                    },
                    permissionNotAvailableContent = {
                        Toast.makeText(context, R.string.request_phone_permission, Toast.LENGTH_SHORT).show()
                    }
                ) {
                    callDialog = true
                }
            }

            // On a tap, a granted permission opens the dialog. Otherwise the system request is
            // launched, whether or not a rationale is due.
            Button(
                onClick = {
                    if (cameraPermissionState.hasPermission) {
                        // Setting this causes the next recomposition to show CallAlertDialog.
                        callDialog = true
                    } else if (cameraPermissionState.shouldShowRationale) {
                        cameraPermissionState.launchPermissionRequest()
                    } else {
                        cameraPermissionState.launchPermissionRequest()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RoundedCornerShape(25),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFFF33699)
                )
            ) {

            }
        }
    }
}
