/*
 * Shows one stay record, passed in by the launching screen, as a Compose page. onCreate reads the
 * record from the intent, logs tracking and history, creates the speech helper and sets the
 * content. InitView stacks the scrolling sections, the toolbar and an image browser overlay in one
 * Box. Two remembered states, browser visibility and start index, are shared between Gallery and
 * the overlay. Every back path ends in one callback that returns the favorite id to the caller.
 */
package com.melvitix.fusing.module.find.stay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.material.IconButton
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.module.find.stay.model.StayModel
import com.melvitix.fusing.module.find.stay.viewModel.StayViewModel
import com.melvitix.fusing.util.TextToSpeechUtil
import com.melvitix.fusing.util.addHistory
import com.melvitix.fusing.util.compose.ImageBrowser
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.R
import java.util.Calendar
import java.util.Date
import android.net.Uri
import android.provider.Settings
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import com.melvitix.fusing.util.compose.CallAlertDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import android.Manifest
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import com.melvitix.fusing.module.guide.bus.NearBusStop
import com.melvitix.fusing.module.guide.parking.Parking

/**
 * Hilt can inject into this class because of the entry-point annotation. For that to work, the
 * superclass must stay Hilt_StayContent.
 */
@AndroidEntryPoint
class StayContent : Hilt_StayContent() {

    //region 在 onCreate 里被赋值
    lateinit var model: StayModel
    /**
     * Must be assigned before the voice button is tapped, because reading a lateinit property
     * before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var ttsUtil: TextToSpeechUtil
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // The property is lateinit, so this needs onCreate to have reached its assignment.
        ttsUtil.onDestroy()
    }

    //region 严重和复杂渲染代码在这里!!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra makes this cast throw, since null cannot be cast to the non-null
        // StayModel. It must also run before the steps below, which all read model.
        model = intent.getSerializableExtra("model") as StayModel
        sendTracker("住宿", model.name)
        ttsUtil = TextToSpeechUtil(this)
        setContent {
            InitStatusBar()
            // The toolbar goes through the dispatcher rather than calling finish(), so it reaches
            // the callback below and returns the same result as the system back key.
            InitView { onBackPressedDispatcher.onBackPressed() }
        }
        addHistory(model.dataId, "Stay")

        // Enabled from the start, it consumes every back press, so the caller always gets
        // RESULT_OK with favoriteId.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val returnIntent = Intent()
                returnIntent.putExtra(
                    "favoriteId",
                    model.favoriteID
                )
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        })
    }

    @Composable
    fun InitView(onBackPressed: () -> Unit) {
        val scrollState = rememberScrollState()
        val imageBrowserVisible = remember { mutableStateOf(false) }
        val currentImageIndex = remember { mutableStateOf(0) }

        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7F7))
        ) {
            Column(modifier = Modifier
                .verticalScroll(scrollState)
                .padding(top = 40.dp)
            ) {
                Column(modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .padding(start = 15.dp, end = 15.dp, top = 30.dp, bottom = 50.dp)
                ) {
                    TitleArea()
                    // The keys are remembered holders that never change, so the same lambda
                    // survives recomposition. A call with (true, 2) opens the browser on index 2.
                    Gallery(remember(imageBrowserVisible, currentImageIndex) {
                        { visible: Boolean, index: Int ->
                            imageBrowserVisible.value = visible
                            currentImageIndex.value = index
                        }
                    })
                    LinkArea()
                    DescriptionArea(model.intro)
                    Info()
                    OtherInfo()
                    Near()
                }
            }
            InitToolBar(onBackPressed)
            // imageBrowser 要显示要整个页面，所以要放在最后
            AnimatedVisibility(visible = imageBrowserVisible.value) {
                // Runs only while the overlay is shown, looking up the URLs by the record's
                // dataId.
                val pics = viewModel<StayViewModel>().getImageUrls(model.dataId)
                ImageBrowser(
                    ImageSourceType.URL,
                    pics,
                    currentImageIndex.value,
                    remember(imageBrowserVisible) { { imageBrowserVisible.value = false } }
                ).Show()
            }
        }
        // Prints on every recomposition of InitView.
        println("screenUpdate")
    }

    //endregion


    /**
     * 住宿 toolbar
     * @param onBackPressed 返回
     */
    @Composable
    private fun InitToolBar(onBackPressed: () -> Unit) {
        // The order matters: the shadow is drawn before the clip, which rounds only the bottom two
        // corners by 16dp under the 56dp bar.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 56.dp)
                .statusBarsPadding()
                .shadow(elevation = 5.dp)
                .clip(shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp)),
            color = Color.White) {

            // Laid out as back button, divider and title; the divider is 56 - 10 * 2 = 36dp tall,
            // leaving 10dp above and below it in the 56dp row.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                // Only the icon inside handles clicks; because clickable follows padding(5dp) and
                // size(15dp), the touch area is the 15dp square.
                Surface(modifier = Modifier
                    .padding(start = 10.dp),
                    shape = CircleShape,
                    color = Color(0xffebebeb)) {
                    Icon(modifier = Modifier
                        .padding(5.dp)
                        .size(15.dp)
                        .clickable { onBackPressed.invoke() },
                        imageVector = Icons.Filled.KeyboardArrowLeft,
                        contentDescription = "BackPressed",
                        tint = Color.Black)
                }
                //分隔線
                Spacer(modifier = Modifier
                    .padding(start = 10.dp)
                    .width(1.dp)
                    .height((56 - (10 * 2)).dp)
                    .background(color = Color(0xffeeeeee), shape = RoundedCornerShape(100)))
                //title
                Text(modifier = Modifier
                    .padding(start = 10.dp)
                    .weight(1f),
                    text = getString(R.string.detail_amenities),
                    color = Color(0xff3A3A3A),
                    fontSize = 18.sp)
                // Share and favourite; the favourite starts from the stay's stored flag.
                val isChecked = remember { mutableStateOf(model.favoriteID != 0) }
                IconButton(onClick = InitToolBarShareLambda(this@StayContent)) { Image(painterResource(R.drawable.icon_share), "分享") }
                IconButton(onClick = InitToolBarFavoriteLambda(viewModel(), this@StayContent, isChecked)) {
                    Image(painterResource(if (isChecked.value) R.drawable.icon_favorite_active else R.drawable.icon_favorite), "我的最愛選擇鍵")
                }
            }
        }
    }

    /**
     * 初始 title
     */
    @Composable
    private fun TitleArea() {
        // Uses the fragment's model for the name, rating and hours; the rating chip appears only
        // when googleRating is above 0.0.
        Column(modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            //地點name
            Text(
                text = model.name,
                color = Color(0xFF2A2A2A),
                fontSize = 22.sp
            )
            //google rating
            if (0.0 < model.googleRating) {
                //star rating
                Row(modifier = Modifier
                    .padding(top = 10.dp)
                    .clip(shape = RoundedCornerShape(100))
                    .background(Color.White)
                    .padding(
                        horizontal = 5.dp,
                        vertical = 2.dp
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(id = R.drawable.icon_google), contentDescription = "Google圖示", modifier = Modifier.size(12.dp))
                    // The rating is printed with Double's default text, so 4.5 shows "4.5" and 4.0
                    // shows "4.0".
                    Text(modifier = Modifier.padding(horizontal = 3.dp, vertical = 0.dp),
                        text = "${model.googleRating}",
                        color = Color(0xff686868),
                        fontSize = 10.sp)
                    Image(painter = painterResource(id = R.drawable.icon_star), contentDescription = "星等圖示", modifier = Modifier.size(10.dp))
                }
            }
            //營業時間
            val strOpen = if (model.googleOpening.isNullOrEmpty()) {
                // openTime is used only when Google opening data is null or empty, and an empty
                // openTime gives "".
                if (0 < model.openTime.length) {
                    model.openTime
                } else {
                    ""
                }
            } else {
                // When Google opening data is present, it wins over openTime and is indexed by
                // today's weekday.
                val calendar = Calendar.getInstance()
                // For example, on a Wednesday DAY_OF_WEEK is 4, so index 3 is read; a null entry
                // or null weekdayText gives "".
                calendar.time = Date()
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday)
                model.googleOpening?.get(calendar.get(Calendar.DAY_OF_WEEK) - 1)?.weekdayText ?: ""
            }

            // The hours line is drawn only for non-empty text, so an empty result leaves no blank
            // 5dp gap.
            if(0 < strOpen.length) {
                Text(modifier = Modifier.padding(top = 5.dp),
                    text = strOpen,
                    color = Color(0xffF33699),
                    fontSize = 16.sp)
            }
        }
    }

    /*
     * Builds the action row of a lodging detail screen as equal-width buttons for calling, navigating
     * and reading the introduction aloud. The call button appears only when model.tel is non-empty and
     * goes through the CALL_PHONE permission state: with the permission granted, a tap opens
     * CallAlertDialog; without it, the tap requests the permission; and when the permission is not
     * available the app's system settings page is opened. Navigation starts StayMap with model as an
     * extra, and the voice button switches ttsUtil between speaking model.intro and stopping. Each
     * label lowers its own font size until its text fits the column width.
     */
    /**
     * Opting in is required because rememberPermissionState and PermissionRequired come from
     * accompanist's experimental permissions API.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    private fun LinkArea() {
        // The composition's Context is kept so the call dialog and the settings intent can use it
        // inside lambdas that run later.
        val context = LocalContext.current
        //連結列表
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ){
            //存在電話時才顯示電話按鈕
            if (model.tel.isNotEmpty()) {
                // The permission state is remembered across recompositions, and it is created only
                // inside the tel branch, so entries without a phone number never touch CALL_PHONE.
                val permissionState = rememberPermissionState(
                    android.Manifest.permission.CALL_PHONE
                )
                // True while CallAlertDialog is shown; taps set it, and the dialog's onDismiss
                // callback writes its value back.
                var callAlertDialogState by remember { mutableStateOf(false) }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(15.dp)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            // A granted permission leads to a confirmation dialog rather than an
                            // immediate call, while a missing one only triggers the system
                            // permission prompt on this tap.
                            if (permissionState.hasPermission) {
                                callAlertDialogState = true
                            } else {
                                permissionState.launchPermissionRequest()
                            }
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    //icon
                    Image(
                        painter = painterResource(id = R.drawable.icon_btn_tel),
                        contentDescription = "撥電話",
                        modifier = Modifier.size(50.dp)
                    )
                    //text
                    var telScale by remember { mutableStateOf(1f) }
                    // Each overflowing layout multiplies telScale by 0.9, which recomposes and
                    // lays the text out again: 12sp overflows, then 10.8sp, then 9.72sp, and
                    // shrinking stops at the first size where didOverflowWidth is false.
                    Text(
                        text = stringResource(R.string.tel),
                        color = Color(0xff333333),
                        textAlign = TextAlign.Center,
                        style = LocalTextStyle.current.copy(fontSize = 12.sp * telScale),
                        onTextLayout = {
                            // shrink the text until it fits
                            if (it.didOverflowWidth) telScale *= 0.9f
                        }
                    )
                    if (model.tel.isNotEmpty()) {
                        if (callAlertDialogState) {
                            // Whatever value the dialog passes to onDismiss becomes
                            // callAlertDialogState, and a tracking event with model.name is sent
                            // on every dismissal.
                            CallAlertDialog(
                                context = context,
                                tel = model.tel,
                                onFinish = {
                                    callAlertDialogState = it
                                    //追蹤
                                    sendTracker("住宿", model.name, "撥打電話")
                                }
                            )
                        }

                        // 權限未開啟時要求
                        if (!permissionState.hasPermission) {
                            // Composed only while the permission is missing, and the not-granted
                            // slot is empty, so nothing extra is drawn while the request is
                            // pending.
                            PermissionRequired(
                                permissionState = permissionState,
                                permissionNotGrantedContent = { },
                                permissionNotAvailableContent = {
                                    // permission permanently denied: open the app settings
                                    LaunchedEffect(Unit) {
                                        // LaunchedEffect(Unit) starts the settings activity once,
                                        // when this branch enters composition, instead of on every
                                        // recomposition, and the package URI points the details
                                        // page at this app.
                                        context.startActivity(
                                            Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.fromParts("package", context.packageName, null)
                                            )
                                        )
                                    }
                                },
                                content = {
                                    LaunchedEffect(Unit) {
                                        // Opening the dialog from an effect, and not from the
                                        // composition body, keeps the state write out of
                                        // composition itself.
                                        callAlertDialogState = true
                                    }
                                }
                            )
                        }
                    }
                }
            }
            //導航
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // The activity serves as both the Context and the caller of startActivity,
                        // and the whole model travels as the "model" extra for StayMap to read.
                        val intent = Intent(this@StayContent, StayMap::class.java)
                            .putExtra("model", model)
                        startActivity(intent)
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                //icon
                Image(
                    painter = painterResource(id = R.drawable.icon_btn_navigation),
                    contentDescription = "導航",
                    modifier = Modifier.size(50.dp)
                )
                //text
                var navScale by remember { mutableStateOf(1f) }
                // Follows the same shrink loop as the phone label, starting from its own
                // remembered navScale of 1f.
                Text(
                    text = stringResource(R.string.navigation),
                    color = Color(0xff333333),
                    textAlign = TextAlign.Center,
                    style = LocalTextStyle.current.copy(fontSize = 12.sp * navScale),
                    onTextLayout = {
                        // shrink the text until it fits
                        if (it.didOverflowWidth) navScale *= 0.9f
                    }
                )
            }
            //語音播放
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // A single button both starts and stops playback: a tap while speaking
                        // stops it, and any other tap speaks model.intro.
                        if(ttsUtil.isSpeaking()){
                            ttsUtil.stop()
                        }else{
                            ttsUtil.speak(model.intro)
                        }
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                //icon
                Image(
                    painter = painterResource(id = R.drawable.icon_btn_voice),
                    contentDescription = "語音",
                    modifier = Modifier.size(50.dp)
                )
                //text
                var voiceScale by remember { mutableStateOf(1f) }
                // Uses the same 0.9 shrink loop, with voiceScale kept separate so each label fits
                // its own width.
                Text(
                    text = stringResource(R.string.voice),
                    color = Color(0xff333333),
                    textAlign = TextAlign.Center,
                    style = LocalTextStyle.current.copy(fontSize = 12.sp * voiceScale),
                    onTextLayout = {
                        // shrink the text until it fits
                        if (it.didOverflowWidth) voiceScale *= 0.9f
                    }
                )
            }
        }
    }


    /*
     * Holds an injected class with two private composables. One shows a description that can be
     * expanded and collapsed: a local flag sets the text's line limit, whether a fade mask is drawn,
     * and which way a chevron in a pill button turns, and tapping the button flips the flag. The other
     * gets image URLs from StayViewModel for model.dataId and passes them, with a click callback, to
     * GalleryView, but only when the list has entries.
     */

    /**
     * The collapsed flag is held with remember, so it survives recomposition but starts collapsed
     * again whenever the composable leaves and re-enters the composition.
     */
    @Composable
    private fun DescriptionArea(content: String = "內文內文\n內文內文\n內文\n內文內文內文內文\n內文內文內文") {
        // While collapsed the text is limited to five lines and faded out at the bottom
        var descriptionAreaCollapsed by remember { mutableStateOf(true) }
        // animateContentSize animates the change in height when the line limit switches between 5
        // and unlimited.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                // At a 32sp line height, five lines take 160sp, and Ellipsis marks the cut on the
                // fifth line.
                Text(
                    text = content,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    lineHeight = 32.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (descriptionAreaCollapsed) 5 else Int.MAX_VALUE,
                )
                // The mask is drawn only while collapsed, so the expanded text has nothing over
                // it.
                if (descriptionAreaCollapsed) {
                    // The gradient goes from transparent white at the top to solid white at the
                    // bottom. At font scale 1, the 80dp canvas covers about the last two and a
                    // half 32sp lines.
                    val maskBrush = Brush.verticalGradient(
                        listOf(Color.White.copy(alpha = 0f), Color.White)
                    )
                    Canvas(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(80.dp),
                        onDraw = {
                            drawRect(brush = maskBrush, size = size)
                        })
                }
            }
            // shadow comes before clip so the shadow is not clipped away. clickable comes after
            // clip so the touch ripple keeps the pill shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .shadow(
                        elevation = 5.dp,
                        shape = RoundedCornerShape(percent = 50)
                    )
                    .clip(RoundedCornerShape(50))
                    .background(Color.White)
                    .clickable { descriptionAreaCollapsed = !descriptionAreaCollapsed },
                contentAlignment = Alignment.Center
            ) {
                // Both strokes are inset by the 4px stroke width so the round caps stay inside the
                // 8dp canvas. Together they form a V with its point at the bottom centre, and the
                // V is turned 180 degrees while expanded.
                Canvas(
                    modifier = Modifier
                        .padding(5.dp)
                        .size(8.dp)
                        .rotate(if (descriptionAreaCollapsed) 0f else 180f),
                    onDraw = {
                        val strokeWidth = 4f
                        drawLine(
                            color = Color.Black,
                            start = Offset(strokeWidth, strokeWidth),
                            end = Offset(size.width / 2, size.height - strokeWidth),
                            strokeWidth = strokeWidth,
                            cap = StrokeCap.Round
                        )
                        drawLine(
                            color = Color.Black,
                            start = Offset(size.width / 2, size.height - strokeWidth),
                            end = Offset(size.width - strokeWidth, strokeWidth),
                            strokeWidth = strokeWidth,
                            cap = StrokeCap.Round
                        )
                    }
                )
            }

        }
    }

    /**
     * onClick is handed to GalleryView unchanged.
     */
    @Composable
    private fun Gallery(onClick: (isBack: Boolean, index: Int) -> Unit) {
        val stayModel = viewModel<StayViewModel>()
        val list = stayModel.getImageUrls(model.dataId)
        // If the list is empty, nothing is composed.
        if (list.isNotEmpty()) {
            GalleryView(imageUrls = list, onClick)
        }
    }

    /*
     * Shows a swipeable image gallery with a page indicator, and a contact info section, inside a
     * Hilt-injected class. GalleryView sizes a pager from the given URL list and hands each page to
     * GalleryViewPage along with the click callback and a context. The pager and the dot indicator
     * share one pager state, so swiping moves the highlighted dot. GalleryPreview feeds the gallery
     * two sample URLs, and Info calls Tel, Address and Website in that order.
     */

    @Composable
    private fun GalleryView(
        imageUrls: List<String>,
        onClick: ((Boolean, Int) -> Unit)? = null
    ) {
        // 호출한 imageUrls로 동적으로 결정
        val pageCount = imageUrls.size
        val pagerState = rememberPagerState(pageCount = { pageCount })
        // The context is read here because composition locals can only be read from composable
        // code, and it is then passed into each page.
        val context = LocalContext.current

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty imageUrls list gives the pager zero pages to lay out.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    // 비율이 깨지지 않도록 4:3 aspectRatio 적용
                    .aspectRatio(4f / 3f)
                    .clip(RoundedCornerShape(16.dp))
            ) { page ->
                with(GalleryViewPage(onClick, context, imageUrls)) { Page(page) }
            }

            // 하단 중앙 인디케이터
            CustomDotsIndicator(
                pageCount,
                pagerState.currentPage,
                Color(241, 48, 74, 255),
                dotSize = 5.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }
    }

    @Composable
    private fun GalleryPreview() {
        // Two entries give the pager and indicator more than one page to show.
        GalleryView(
            imageUrls = arrayListOf(
                "https://picsum.photos/400/300",
                "https://picsum.photos/400/300"
            )
        )
    }

    @Composable
    private fun Info() {
        // tel, address, website
        Tel()
        // Info adds no layout of its own, so these three calls are placed by whatever container
        // calls Info.
        Address()
        Website()
    }


    /*
     * Builds the contact rows of a stay screen as tappable cards for phone, address and website, all
     * drawn by one shared card composable and filled from the activity's model. The phone row and the
     * website row are shown only when their model field is non-empty, while the address row is always
     * shown. The phone row combines a runtime CALL_PHONE permission state with a remembered flag that
     * opens a call confirmation dialog. Each tap hands off to another screen: the call dialog, the map
     * activity, the browser or the app's system settings.
     */

    /**
     * Draws one card with a 20dp icon, a thin divider and the title, and the whole card forwards
     * taps to onClick. The defaults only matter when a caller leaves arguments out.
     */
    @Composable
    private fun InfoItem(
        iconResourceId: Int = R.drawable.icon_tel,
        title: String = "標題",
        onClick: () -> Unit = {}, // 空函數作為默認值
    ) {
        // Order matters: the outer vertical padding spaces the cards apart, the shadow comes
        // before clip so it is not cut off, and clickable comes after clip so the touch ripple
        // stays inside the 25% rounded corners.
        Box(
            modifier = Modifier
                .padding(0.dp, 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000), spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .padding(15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                // A Spacer used as a vertical divider, 1dp wide and 15dp tall, with 5dp of
                // horizontal padding on each side that separates it from the icon and the text.
                Spacer(
                    modifier = Modifier
                        .padding(5.dp, 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )
                Text(text = title)
            }
        }
    }

    @ExperimentalPermissionsApi
    @Composable
    private fun Tel() {
        val context = LocalContext.current
        if (model.tel.isNotEmpty()) {
            val permissionState =
                rememberPermissionState(Manifest.permission.CALL_PHONE)    //  動態取得android.permission.CALL_PHONE
            // Remembered across recompositions, so the dialog stays open until its callback sets
            // this back to false.
            val callAlertDialogState = remember { mutableStateOf(false) }
            if (callAlertDialogState.value) {
                // Every call of onFinish updates the flag and also sends a tracking
                // event named after the stay.
                CallAlertDialog(
                    context = context,
                    tel = model.tel,
                    onFinish = { isDialogState ->
                        callAlertDialogState.value = isDialogState
                        sendTracker(
                            eventName = "住宿",
                            titleName = model.name,
                            actionName = "撥打電話",
                        )
                    },
                )
            }
            //  判斷是否已有權限?
            if (!permissionState.hasPermission) {
                //  尚未允許權限時
                PermissionRequired(
                    permissionState = permissionState,
                    //  拒絕權限時間情形
                    permissionNotGrantedContent = {
                        //協助導向至設定頁面的ui元件
                    },
                    //  設定裡面  不再提示權限選項
                    permissionNotAvailableContent = {
                        LaunchedEffect(Unit) {
                            // Reached when the user has blocked further prompts.
                            // LaunchedEffect(Unit) opens the app's system settings page once each
                            // time this content enters composition, not on every recomposition.
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null)
                                )
                            )
                        }
                    }
                ) {
                    LaunchedEffect(Unit) {
                        callAlertDialogState.value = true
                    }
                }
            }
            InfoItem(
                iconResourceId = R.drawable.icon_tel,
                title = model.tel,
                onClick = {
                    if (permissionState.hasPermission) {
                        callAlertDialogState.value = true
                    } else {
                        // The result comes back through permissionState, which recomposes Tel; a
                        // later tap then takes the granted path.
                        permissionState.launchPermissionRequest()
                    }
                }
            )
        }
    }

    /**
     * The title joins zipcode, county, town and address with no separators. A tap opens StayMap
     * with the whole model as the "model" extra, which putExtra accepts only as a Parcelable or
     * Serializable value.
     */
    @Composable
    private fun Address() {
        //  地址
        InfoItem(
            iconResourceId = R.drawable.icon_location,
            title = model.zipcode + model.county + model.town + model.address,
            onClick = {
                //  地址
                val intent = Intent(
                    this,
                    StayMap::class.java
                )
                intent.putExtra("model", model)
                startActivity(intent)
            }
        )
    }

    @Composable
    private fun Website() {
        // Shows the website row only when officialSite is non-empty. A tap hands the string,
        // parsed as a Uri, to any activity that handles ACTION_VIEW.
        if (model.officialSite.isNotEmpty()) {
            //  網站
            val context = LocalContext.current
            InfoItem(
                iconResourceId = R.drawable.icon_website,
                title = stringResource(R.string.website),
                onClick = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(model.officialSite)))
                }
            )
        }
    }

    /*
     * Shows a collapsible "service info" block inside a Hilt-injected class. One boolean state decides
     * two things: whether the content column is held to 100dp under a white fade, and which way the
     * toggle arrow points. Tapping the pill button below the content flips that state, and Compose
     * then recomposes both parts.
     */

    /**
     * Draws InfoItem by itself in the IDE preview, with no background behind it.
     */
    @Preview(showBackground = false)
    @Composable
    private fun InfoItemPreview() {
        InfoItem()
    }

    @Composable
    private fun OtherInfo() {
        // The state starts as true. While it is true, the content is shortened and faded, so true
        // is the short view and false is the full view.
        var expanded by remember { mutableStateOf(true) }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.fillMaxWidth()
            ) {
                // While expanded is true, the column has a fixed height of 100dp. Otherwise it
                // wraps all its sections.
                Column(
                    modifier = if (expanded) Modifier.height(100.dp) else Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.service_info),
                        color = Color(0xFF2A2A2A),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // 开放时间
                    OpenTime()
                    Ticket()
                    //车位&停车场
                    Parking()
                    Notice()
                    // 其它服务
                    Services()
                }
                // The overlay is declared after the column, so the Box draws it on top. Its 100dp
                // height matches the capped column, so the fade covers the whole visible area.
                if (expanded) {
                    // Fades the bottom of the collapsed content into white
                    val gradient = Brush.verticalGradient(
                        listOf(Color(0x00FFFFFF), Color(0xFFFFFFFF))
                    )
                    Canvas(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(100.dp),
                    ) {
                        drawRect(gradient)
                    }
                }
            }

            // RoundedCornerShape(50) means 50% corners, which makes a pill shape. The shadow comes
            // before clip so it is drawn outside the clipped shape. Clickable comes after clip, so
            // the ripple stays inside the pill.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .shadow(5.dp, shape = RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
                    .background(Color.White)
                    .clickable {
                        // Flipping the state swaps the height cap and the overlay on the next
                        // recomposition.
                        expanded = !expanded
                    }
            ) {
                Canvas(
                    modifier = Modifier
                        .padding(5.dp)
                        .size(8.dp)
                        .rotate(if (expanded) 180f else 0f),
                ) {

                    // Draws a triangle with its apex at top-centre and its base along the bottom,
                    // so it points up before rotation. For a 24px canvas the corners are (12,0),
                    // (0,24) and (24,24).
                    val pathr = Path().apply {
                        moveTo(this@Canvas.size.width / 2, 0f)
                        lineTo(0f, this@Canvas.size.height)
                        lineTo(this@Canvas.size.width, this@Canvas.size.height)
                        close()
                    }

                    drawPath(pathr, Color(0xFFB4B4B4))
                }
            }
        }
    }

    /*
     * Builds the stay detail's Compose sections from a StayModel: an opening-hours row, then ticket,
     * parking and notice entries that each appear only when the model's matching text is non-empty.
     * Every composable reads the lateinit model directly, so it must be assigned before any of them is
     * composed, or the first read throws UninitializedPropertyAccessException.
     */

    @Composable
    private fun OpenTime() {
        // Starts true and is remembered across recompositions; once the else branch clears it, the
        // next recomposition drops the whole row, and it stays hidden for as long as this
        // remembered value lives.
        var initCompose by remember { mutableStateOf(true) }
        if (initCompose) {
            Row(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_open_time),
                    contentDescription = "開放時間 示意圖",
                    modifier = Modifier.size(20.dp)
                )
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                // Google's per-day entries take priority, so openTime is shown only when
                // googleOpening is null or empty.
                if (!model.googleOpening.isNullOrEmpty()) {
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top
                    ) {
                        val calendar = Calendar.getInstance()
                        calendar.time = Date()
                        // Calendar numbers the days from Sunday as 1 through Saturday as 7.
                        val firstDayOfWeek = calendar[Calendar.DAY_OF_WEEK]

                        // Highlight the entry for the current day
                        model.googleOpening?.forEachIndexed { index, googleOpeningModel ->
                            val textColor = if (index == firstDayOfWeek - 1) {
                                Color(0xFFF33699)
                            } else {
                                Color(0xFF333333)
                            }
                            Text(
                                text = googleOpeningModel.weekdayText,
                                color = textColor,
                                fontSize = 16.sp
                            )
                        }
                    }
                } else if (model.openTime.isNotEmpty()) {
                    Text(text = model.openTime)
                } else {
                    // No opening information: hide the whole row
                    initCompose = false
                }
            }
        }

    }

    @Composable
    private fun Ticket() {
        // An empty ticket string skips the item entirely, leaving no blank row behind.
        if (model.ticket.isNotEmpty()) {
            OtherInfoItem(R.drawable.icon_ticket, model.ticket)
        }
    }

    @Composable
    private fun Parking() {
        // Same rule as the ticket item, using the parking field and icon.
        if (model.parking.isNotEmpty()) {
            OtherInfoItem(R.drawable.icon_parking, model.parking)
        }
    }

    @Composable
    private fun Notice() {
        // The notice item shows the model's remind text under the notice icon.
        if (model.remind.isNotEmpty()) {
            OtherInfoItem(R.drawable.icon_notice, model.remind)
        }
    }


    /*
     * Draws parts of the stay screen inside this activity. Services asks StayViewModel for the service
     * list, using the activity's lang and model.dataId, and lays each entry out as a check icon, its
     * name and a thin grey divider. The entries wrap across lines as needed. OtherInfoItem is
     * independent of the view model and only renders the icon and title it is given.
     */
    // Composables that draw the service categories in a flow layout and a reusable icon-and-title info row.

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Services() {
        // viewModel() returns the instance scoped to the owning activity, so every recomposition
        // gets the same StayViewModel instead of a new one.
        val stayViewModel: StayViewModel = viewModel()
        // This runs on every recomposition, using whatever lang and dataId hold at that moment.
        val services = stayViewModel.getServices(lang, model.dataId)
        // FlowRow starts a new line when the next entry no longer fits the width. An empty list
        // draws no entries but still keeps the 10.dp top and bottom padding.
        FlowRow (
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            for (item in services) {
                Row (
                    modifier = Modifier.padding(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painterResource(R.drawable.icon_service_check),
                        contentDescription = "服務示意圖",
                        modifier = Modifier.size(20.dp)
                    )

                    Text(
                        text = item.name,
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
                        color = Color(0xFF333333),
                        fontSize = 16.sp
                    )

                    // The divider follows every entry, the last one included, so the final entry
                    // also ends with a line.
                    Spacer(
                        Modifier
                            .width(1.dp)
                            .height(15.dp)
                            .background(Color(0XFFD7D7D7))
                    )
                }
            }
        }
    }

    /**
     * Both parameters have defaults, so a call with no arguments shows the telephone icon with a
     * placeholder title.
     */
    @Composable
    private fun OtherInfoItem (
        iconResourceId: Int = R.drawable.icon_tel,
        title: String = "標題",
    ) {
        Row (
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 15.dp),
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = iconResourceId),
                contentDescription = "$title 示意圖",
                modifier = Modifier.size(20.dp)
            )

            // The padding is applied before width and background, so the grey 1dp by 15dp bar sits
            // in a slot 21dp wide. That slot is 10dp of space on each side plus the 1dp line.
            Spacer(
                Modifier
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .width(1.dp)
                    .height(15.dp)
                    .background(Color(0XFFD7D7D7))
            )

            // No colour is passed here, so the title uses the default text colour, unlike the
            // 0xFF333333 used for service names.
            Text(
                text = title,
                fontSize = 16.sp
            )
        }
    }


    /*
     * Shows, for one language setting only, a row of two buttons inside this activity. Each button
     * builds an explicit intent that carries the coordinates from model as the "latitude" and
     * "longitude" Double extras, then starts either NearBusStop or Parking. The receiving screens must
     * read those same extra keys.
     */

    // Two buttons that open the nearby bus stop and parking screens; shown only for "zh-tw".
    @Composable
    private fun Near() {
        // The if has no braces, so it covers only the Row. For any other value of getLang()
        // nothing is drawn, and the exact comparison means "zh-TW" does not match.
        if(getLang() == "zh-tw")
        // Both buttons use weight(1f), so they split the full width evenly: a 400dp row gives each
        // button 200dp before its 5dp padding.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The coordinates are read from model when the button is clicked, not when the row is
            // drawn.
            Button(
                onClick = {
                    val intent = Intent(this@StayContent, NearBusStop::class.java)
                    intent.putExtra("latitude",model.latitude.toDouble())
                    intent.putExtra("longitude",model.longitude.toDouble())
                    startActivity(intent)
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(5.dp),
                shape = RoundedCornerShape(percent = 25),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
            ) {
                Text(stringResource(R.string.near_bus))
            }
            // Uses the same extra keys as the bus stop button.
            Button(
                onClick = {
                    val intent = Intent(this@StayContent, Parking::class.java)
                    intent.putExtra("latitude",model.latitude.toDouble())
                    intent.putExtra("longitude",model.longitude.toDouble())
                    startActivity(intent)
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(5.dp),
                shape = RoundedCornerShape(percent = 25),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
            ) {
                // The label comes from a string resource, so it follows the app's locale.
                Text(stringResource(R.string.near_parking))
            }
        }
    }
}
