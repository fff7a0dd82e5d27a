/*
 * Shows a scenic spot's detail screen in Compose from a ScenicModel passed in the launching
 * Intent. It logs analytics and history for that spot and holds a text-to-speech helper for the
 * activity's lifetime. Every back action returns the model's favourite id as an OK result.
 */
package com.melvitix.fusing.module.find.scenic

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.viewModel.ScenicViewModel
import com.melvitix.fusing.util.TextToSpeechUtil
import com.melvitix.fusing.util.addHistory
import com.melvitix.fusing.util.sendTracker
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.melvitix.fusing.enumeration.ImageSourceType
import com.melvitix.fusing.util.compose.ImageBrowser
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.R
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import android.Manifest
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.LocalTextStyle
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.melvitix.fusing.util.compose.CallAlertDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import java.io.Serializable
import androidx.compose.ui.text.font.FontWeight
import android.net.Uri
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.em
import androidx.core.content.ContextCompat
import android.util.Patterns
import android.widget.Toast
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import com.melvitix.fusing.util.unescapeHtmlPreserveLines
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import androidx.compose.foundation.layout.width
import android.provider.Settings
import androidx.compose.ui.tooling.preview.Preview
import android.annotation.SuppressLint
import java.util.Calendar
import java.util.Date
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.ui.util.fastForEach
import com.melvitix.fusing.model.CategoryModel
import androidx.annotation.DrawableRes
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import com.melvitix.fusing.module.guide.bus.NearBusStop
import com.melvitix.fusing.module.guide.parking.Parking

/**
 * The annotation requires extending the generated Hilt_ScenicContent base class.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter", "InvalidColorHexValue")
@AndroidEntryPoint
class ScenicContent : Hilt_ScenicContent() {
    /** Set in onCreate, or handed in by a screen that shows InitView itself (TriggerPage). */
    lateinit var vm: ScenicViewModel
    /**
     * Must be assigned before any composable here runs, since reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var model: ScenicModel

    /**
     * Being lateinit, this must be assigned before the voice button is clicked, or the first
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var ttsUtil: TextToSpeechUtil

    override fun onDestroy() {
        super.onDestroy()
        ttsUtil.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = viewModels<ScenicViewModel>().value
        // The cast throws if the "model" extra is missing or is not a ScenicModel.
        model = intent.getSerializableExtra("model") as ScenicModel
        // Analytics
        sendTracker("景點", model.name)

        // 初始化
        ttsUtil = TextToSpeechUtil(this)
        setContent {
            InitStatusBar()
            // The in-view back button goes through the dispatcher so it reaches the result-setting
            // callback registered below.
            InitView(onBackPressed = { onBackPressedDispatcher.onBackPressed() })
        }

        addHistory(model.dataId, "Scenic")

        // Returns the favourite id to the caller when leaving the screen
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // An enabled callback consumes the back event, so this code must call finish itself.
            override fun handleOnBackPressed() {
                val intent = Intent()
                intent.putExtra("favoriteId", model.favoriteID)
                setResult(RESULT_OK, intent)
                finish()
            }
        })

        vm.lang = getLang()
    }


    /*
     * Renders a scenic spot's detail page: a banner with stacked info sections scrolls beneath a
     * toolbar that hides while scrolling, and tapping the gallery opens a full-screen image browser.
     * Three pieces of local Compose state connect these parts: the toolbar's visibility, the browser's
     * visibility and the image index the browser opens on.
     */

    /**
     * Lays out the scrollable page with the banner and the info sections,
     * the toolbar on top of it and the image browser overlay.
     */
    @Composable
    fun InitView(onBackPressed: () -> Unit) {
        val scrollState = rememberScrollState()
        // Starts true so the toolbar shows before any scroll happens.
        val isToolbarVisible = remember { mutableStateOf(true) }
        val imageBrowserVisible = remember { mutableStateOf(false) }
        val currentImageIndex = remember { mutableStateOf(0) }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xFFF7F7F7)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.verticalScroll(scrollState)
            ) {
                InitBanner()
                // The negative offset pulls the sections 16dp up over the banner's bottom edge, so
                // the rounded top corners overlap it.
                Column(
                    modifier = Modifier
                        .offset(y = -(16).dp)
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .padding(start = 15.dp, top = 30.dp, end = 15.dp, bottom = 50.dp)
                ) {
                    LinkArea()
                    TourGuide()
                    DescriptionArea(model.intro)
                    // Both values are written together, so the browser opens on the image that was
                    // tapped, for example index 2.
                    Gallery { visible, index ->
                        imageBrowserVisible.value = visible
                        currentImageIndex.value = index
                    }
                    Info()
                    OtherInfo()
                    Near()
                }
            }
            // Placed after the scrolling column in the Box, so it draws on top of the content.
            InitToolBar(!isToolbarVisible.value, onBackPressed)
            // Declared last, so the image browser overlays both the page and the toolbar.
            AnimatedVisibility(visible = imageBrowserVisible.value) {
                ImageBrowser(
                    ImageSourceType.URL,
                    vm.getImageUrls(model.dataId),
                    currentImageIndex.value,
                    remember(imageBrowserVisible) {
                        {
                            imageBrowserVisible.value = false
                        }
                    }
                ).Show()
            }
        }
        println("screenUpdate")
        // 監聽捲動狀態
        LaunchedEffect(scrollState) {
            // The effect is keyed on scrollState, so it starts once and stops when the page leaves
            // composition; snapshotFlow emits only when the scrolling flag changes.
            snapshotFlow { scrollState.isScrollInProgress }
                .collect { isScrolling ->
                    isToolbarVisible.value =
                        !isScrolling // 滾動時隱藏工具列，停止滾動時顯示
                }
        }
    }


    /*
     * Hilt-injected Android component that builds the Compose UI for a scenic screen. A toolbar
     * surface switches between a white, shadowed panel with rounded bottom corners and a transparent
     * one. A state holder drives that switch from the scroll position of a lazy list. A small
     * row-and-box container wraps any composable slot.
     */

  @Composable
  private fun InitToolBar(hideToolbarBg: Boolean, onBackPressed: () -> Unit) {
    val context = LocalContext.current
    Surface(
      modifier = Modifier
        .fillMaxWidth()
        .height(56.dp)
        .statusBarsPadding()
        .run { if (!hideToolbarBg) shadow(5.dp).clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)) else this },
      color = if (hideToolbarBg) Color.Transparent else Color.White
    ) {
      Row {
        IconButton(onClick = {
          onBackPressed.invoke()
        }) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
        Spacer(Modifier.weight(1f))
        // Share and favourite; the favourite starts from the spot's stored flag.
        val isChecked = remember { mutableStateOf(model.favoriteID != 0) }
        IconButton(onClick = ShareAction(this@ScenicContent)) { Image(painterResource(R.drawable.icon_share), "分享") }
        IconButton(onClick = FavoriteToggleAction(this@ScenicContent, isChecked)) {
          Image(painterResource(if (isChecked.value) R.drawable.icon_favorite_active else R.drawable.icon_favorite), "我的最愛選擇鍵")
        }
      }
    }
  }

  @Composable
  private fun InitView() {

    var isClickSearch by rememberSaveable {
      mutableStateOf(false)
    }
    var isCloseAnimMap by rememberSaveable {
      mutableStateOf(false)
    }
    var selected by rememberSaveable {
      mutableStateOf(0)
    }
    var lastpoi by rememberSaveable {
      mutableStateOf("")
    }
    var hideToolbarBg by rememberSaveable {
      mutableStateOf(false)
    }
    val localDensity = LocalDensity.current
    val scrollState = rememberLazyListState()
    // derivedStateOf reads only the boolean, so readers recompute only when it flips: index 0
    // gives false and indexes 1 or 3 give true.
    val firstVisibleItem by remember {
      derivedStateOf {
        scrollState.firstVisibleItemIndex > 0
      }
    }
    // The toolbar background hides as soon as the first list item scrolls off the top.
    hideToolbarBg = firstVisibleItem
  }

  @Composable
  fun Container(
    modifier: Modifier,
    modifierInner: Modifier,
    shape: Shape = RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp),
    text: @Composable () -> Unit
  ) {
    // The outer modifier styles the Row, and modifierInner styles the Box holding the text slot.
    Row(
      modifier = modifier
    ) {
      Box(
        modifierInner
      ) {
        text.invoke()
      }
    }
  }

    /*
     * Builds the 3:4 banner at the top of a scenic page. Children of the outer Box stack in
     * declaration order, each drawn over the last: a placeholder, then the cover image loaded from a
     * URL that vm builds from model.dataId, then a bottom overlay. The overlay is itself a Box that
     * lays a dark gradient under the title and an optional Google rating pill. All displayed data
     * comes from the class's vm and model, so they must hold values before InitBanner composes.
     */

    // Banner: cover image with a bottom gradient, the title and the Google rating
    @Composable
    private fun InitBanner() {
        // ImageRequest.Builder needs a Context, and LocalContext can only be read inside a
        // composable, so it is captured here.
        val context = LocalContext.current
        // The box fills the width, and aspectRatio(3 / 4f) sets its height to width / 0.75. For
        // example, a 360dp width gives a 480dp height. 3 / 4f is Int over Float and yields 0.75f,
        // whereas 3 / 4 would be integer division giving 0.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3 / 4f)
        ) {
            // Drawn first, so it stays visible while the cover loads or if loading fails. W3H4
            // matches the box's 3:4 shape.
            DefaultImage(type = DefaultImageType.W3H4)
            // Crossfade fades the loaded image in over the placeholder. ContentScale.Crop fills
            // the whole 3:4 box and trims the edges of images with a different ratio.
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

            // 疊放上漸層層與文字層
            Box(
                modifier = Modifier.align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                // 背景漸層
                val gradient = Brush.verticalGradient(
                    listOf(
                        Color(0x00000000),
                        Color(0xFF000000)
                    )
                )
                // Covers the bottom 120dp, fading from transparent to opaque black so the white
                // title stays readable over any photo. The drawn rect takes the canvas's own size,
                // so it always covers the full canvas. remember(gradient) rebuilds the draw lambda
                // only when the brush is unequal to the previous one.
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    onDraw = remember(gradient) {
                        // Gradient Draw
                        var gradientDraw: DrawScope.() -> Unit = {
                            drawRect(
                                gradient,
                                size = Size(
                                    width = size.width,
                                    height = size.height
                                )
                            )
                        }

                        // The label makes the lambda the value of the remember block. A bare
                        // return would try to leave InitBanner itself.
                        return@remember gradientDraw
                    }
                )

                // 文字部分
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 45.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 標題
                    Text(
                        text = model.name,
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp),
                        color = Color.White,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )

                    // Google 星數
                    if (model.googleRating > 0) {
                        // The pill appears only for a rating above zero, so zero or negative
                        // values hide it. Modifier order matters: the outer padding spaces the
                        // pill from the title. Clipping to 100 percent rounding gives fully round
                        // ends, and the white background fills that clipped shape. The inner
                        // padding keeps the content off the pill's edge.
                        Row(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .clip(RoundedCornerShape(100))
                                .background(Color.White)
                                .padding(horizontal = 5.dp, vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.icon_google),
                                contentDescription = "Google圖示",
                                modifier = Modifier.size(12.dp)
                            )
                            // The rating is shown through plain toString, with no rounding or
                            // formatting.
                            Text(
                                text = model.googleRating.toString(),
                                modifier = Modifier.padding(horizontal = 3.dp, vertical = 0.dp),
                                color = Color(0xFF686868),
                                fontSize = 10.sp
                            )
                            // The star follows the number, so the pill reads as icon, value, star.
                            Image(
                                painter = painterResource(R.drawable.icon_star),
                                contentDescription = "星等圖示",
                                modifier = Modifier.size(10.dp)
                            )
                        }
                    }
                }
            }
        }
    }

    /*
     * Shows a scenic spot's detail screen in an Android activity: a top bar, an image, the spot's
     * intro and address, and a row of action buttons. Content lays out the header and body with
     * ConstraintLayout and reads everything it displays from model. LinkArea adds a phone button
     * only when the model has a telephone number, gating the call dialog behind the CALL_PHONE runtime
     * permission and logging each dialog result with sendTracker. The navigation button opens
     * ScenicMap with the model as an extra, and the voice button toggles speaking the intro through
     * ttsUtil.
     */
    //景點
    @Composable
    fun Content() {
        // The header is pinned to the parent's top, and the body's top and bottom are linked to
        // the header's bottom and the parent's bottom, so the body sits in the space below the
        // bar.
        ConstraintLayout(Modifier.fillMaxSize()) {
            val (header_content, bottom_content) = createRefs()
            Box(Modifier.constrainAs(header_content) {
                top.linkTo(parent.top)
            }) { InitToolBar(false) { onBackPressedDispatcher.onBackPressed() } }
            //ContentUI
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(15.dp)
                    .constrainAs(bottom_content) {
                        top.linkTo(header_content.bottom)
                        bottom.linkTo(parent.bottom)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) lets the image take whatever vertical space the spacers, description
                // and link row leave over, so a long description shrinks the picture rather than
                // pushing the buttons off screen.
                Image(
                    painter = painterResource(id = R.drawable.bitmap_ink_1s1),
                    contentDescription = "景點",
                    Modifier
                        .fillMaxWidth()
                        .border(0.dp, Color.Transparent)
                        .weight(1f)
                )
                Spacer(Modifier.size(10.dp))

                // The intro and the address are joined with a blank line between them, so both
                // show in one description block.
                DescriptionArea(model.intro + "\n\n" + model.address)

                Spacer(Modifier.size(10.dp))

                LinkArea()
            }
        }
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    private fun LinkArea() {
        val context = LocalContext.current
        // Each button column has weight(1f), so the row splits evenly into three slots when a
        // phone number exists and into two when it doesn't.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The permission state and the dialog flag are remembered inside this branch, so they
            // exist only while the model has a non-empty telephone number.
            if (model.tel.isNotEmpty()) {
                val callPhonePermission =
                    rememberPermissionState(permission = Manifest.permission.CALL_PHONE)
                // This flag is shared by the click handler, the dialog callback and the permission
                // content, and the dialog is composed only while it is true.
                val isLinkAreaCallDialogOpen = remember { mutableStateOf(false) }
                Column(modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable(onClick = LinkAreaCallClick(
                        callPhonePermission,
                        isLinkAreaCallDialogOpen
                    )),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_btn_tel), contentDescription = "撥電話",
                        modifier = Modifier.size(50.dp)
                    )
                    // The scale starts at 1, so the label first draws at 12 sp; any value the
                    // onTextLayout callback stores here recomposes the Text, for example 0.9 gives
                    // 10.8 sp.
                    val linkAreaTextFontSize = remember { mutableStateOf(1f) }
                    Text(
                        text = stringResource(id = R.string.tel), color = Color(0xFF333333),
                        textAlign = TextAlign.Center,
                        onTextLayout = LinkAreaFitTextLarge(linkAreaTextFontSize),
                        style = LocalTextStyle.current.copy(fontSize = 12.sp * linkAreaTextFontSize.value))

                    val linkAreaFlag = model.tel.isNotEmpty()
                    if (linkAreaFlag) {
                        //Call Dialog
                        if (isLinkAreaCallDialogOpen.value) {
                            // The dialog reports a Boolean that is written straight back to the
                            // open flag, and every such report also sends a tracking event with
                            // the spot's name.
                            CallAlertDialog(context, model.tel) {
                                isLinkAreaCallDialogOpen.value = it
                                sendTracker(
                                    "景點",
                                    model.name,
                                    "撥打電話"
                                )
                            }
                        }
                        //Call Permission Check
                        if (!callPhonePermission.hasPermission || callPhonePermission.permissionRequested) {
                            // This is composed while CALL_PHONE is not granted, and stays after this
                            // area's own request grants it.
                            // PermissionRequired picks the not-granted content while the
                            // permission can still be requested, and the not-available content
                            // once the system will no longer ask.
                            PermissionRequired(
                                permissionState = callPhonePermission,
                                permissionNotGrantedContent = { },
                                permissionNotAvailableContent = { LaunchedEffect(Unit) { Toast.makeText(context, R.string.request_phone_permission, Toast.LENGTH_SHORT).show() } },
                                content = { LaunchedEffect(Unit) { isLinkAreaCallDialogOpen.value = true } })
                        }
                    }
                }
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable(onClick = {
                        val intent = Intent(this@ScenicContent, ScenicMap::class.java)
                        intent.putExtra("model", model as Serializable)
                        startActivity(intent)
                    }),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_btn_navigation),
                    contentDescription = "導航",
                    modifier = Modifier.size(50.dp)
                )
                // Each button keeps its own scale state, so one label shrinking does not resize
                // the others.
                val linkAreaTextFontSize = remember { mutableStateOf(1f) }
                Text(
                    text = stringResource(id = R.string.navigation),
                    color = Color(0xFF333333),
                    textAlign = TextAlign.Center,
                    onTextLayout = LinkAreaFitTextMedium(linkAreaTextFontSize),
                    style = LocalTextStyle.current.copy(fontSize = 12.sp * linkAreaTextFontSize.value)
                )
            }



            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(15.dp)
                    .align(Alignment.CenterVertically)
                    .clickable(onClick = {
                        // Toggles reading the introduction aloud
                        if (ttsUtil.isSpeaking()) {
                            ttsUtil.stop()
                        } else {
                            ttsUtil.speak(model.intro)
                        }
                    }),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_btn_voice),
                    contentDescription = "語音",
                    modifier = Modifier.size(50.dp)
                )
                val linkAreaTextFontSize = remember { mutableStateOf(1f) }
                Text(
                    text = stringResource(id = R.string.voice),
                    color = Color(0xFF333333),
                    textAlign = TextAlign.Center,
                    onTextLayout = LinkAreaFitTextSmall(linkAreaTextFontSize),
                    style = LocalTextStyle.current.copy(fontSize = 12.sp * linkAreaTextFontSize.value)
                )
            }
        }
    }


    /*
     * Renders a tour guide section for a Hilt entry-point class by reading `model.raids`, which the
     * class inherits. When there are entries, it draws a bold heading from a string resource and then
     * one icon-and-text row per entry.
     */

    // Shows the tour guide lines, only when the model has any.
    @Composable
    private fun TourGuide() {
        // The Elvis return leaves the composable before anything is emitted, so a null list draws
        // nothing at all, not even the spacer.
        val guideLines = model.raids ?: return
        // An empty list also draws nothing, so the 20dp gap appears only when at least one row
        // follows.
        if (guideLines.isEmpty()) return
        // The spacer sits outside the Column, so the gap goes into the caller's layout.
        Spacer(Modifier.height(20.dp))
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.profile_guide),
                color = Color(68, 68, 68),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(10.dp))
            // Rows follow list order, and a duplicate entry draws a duplicate row. The 3dp
            // vertical padding on each row leaves 6dp between neighbours.
            guideLines.forEach { line ->
                Row(
                    modifier = Modifier.padding(vertical = 3.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // With top alignment, the icon stays level with the first line when the text
                    // wraps. Its 3dp padding on every side makes the 17dp icon take 23dp.
                    Image(
                        painter = painterResource(id = R.drawable.icon_tour_guide),
                        contentDescription = "旅遊攻略圖示",
                        modifier = Modifier
                            .padding(3.dp)
                            .size(17.dp)
                    )
                    Text(
                        text = line,
                        color = Color(51, 51, 51),
                        fontSize = 17.sp
                    )
                }
            }
        }
    }

    /*
     * Shows a scenic item's description as rich text that can be expanded and collapsed. The text is
     * HTML-unescaped, then scanned with Patterns.WEB_URL and rebuilt into an AnnotatedString in which every
     * match carries a "URL" annotation and link styling. A tap looks up that annotation at the tapped
     * offset and opens the link through an ACTION_VIEW intent started from this activity. One
     * remembered boolean drives three things at once: the text's line limit, a fade overlay, and the
     * rotation of an arrow drawn in a pill-shaped toggle button.
     */

    /**
     * 說明區域
     */
    @Suppress("ktlint:standard:function-naming")
    @Composable
    private fun DescriptionArea(description:String="內文內文\n內文內文\n內文\n內文內文內文內文\n內文內文內文") {

        // A description of length 0 or 1 renders nothing at all, not even the toggle button.
        if(description.length > 1){
            val unescapedText = description.unescapeHtmlPreserveLines()

            // remember keeps the flag across recompositions. It starts true, and true is the state
            // that limits the text to five lines and shows the fade.
            var isExpanded = remember { mutableStateOf(true) }
            val builder = AnnotatedString.Builder()

            var lastIndex = 0
            Patterns.WEB_URL.toRegex().findAll(unescapedText).forEach { result ->
                val startIndex = result.range.first
                // range.last is inclusive, so adding 1 gives the exclusive end that substring and
                // the next lastIndex expect.
                val endIndex = result.range.last + 1

                // 添加前面的文本
                builder.append(unescapedText.substring(lastIndex, startIndex))

                // 添加 URL，作為可點擊的部分，設置超連結樣式
                val url = result.value
                // The annotation is pushed before the style and popped after it, so both cover
                // exactly the URL's characters. onClick queries this same "URL" tag.
                builder.pushStringAnnotation(tag = "URL", annotation = url)
                builder.pushStyle(SpanStyle(color = Color.Blue, textDecoration = TextDecoration.Underline))
                builder.append(url)
                builder.pop() // 退出 pushStyle
                builder.pop() // 退出 pushStringAnnotation

                lastIndex = endIndex
            }

            // 添加剩餘的文本
            if (lastIndex < unescapedText.length) {
                // When there are no matches, lastIndex is still 0 and the whole text is appended
                // here.
                builder.append(unescapedText.substring(lastIndex))
            }

            // The same instance is passed to ClickableText and searched in onClick, so tap offsets
            // index the same text that is displayed.
            val annotatedString = builder.toAnnotatedString()

            // animateContentSize animates the height change when maxLines switches between 5 and
            // unlimited.
            Column(
                modifier = Modifier.fillMaxWidth().animateContentSize().padding(top = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val style = MaterialTheme.typography.body1.copy(
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    letterSpacing = 0.1.em
                )
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // onClick searches a zero-width range at the tapped offset. A tap outside any
                    // URL finds no annotation and does nothing.
                    ClickableText(
                        text = annotatedString,
                        style = style,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (isExpanded.value) 5 else Int.MAX_VALUE,
                        onClick = { offset ->
                            annotatedString.getStringAnnotations(tag = "URL", start = offset, end = offset).firstOrNull()?.let {
                                // 處理點擊事件，打開 URL
                                ContextCompat.startActivity(this@ScenicContent,
                                    Intent(Intent.ACTION_VIEW, Uri.parse(if (Uri.parse(it.item).scheme == null) "http://${it.item}" else it.item)),null)
                            }
                        }
                    )

                    // The overlay is drawn only while the text is limited. As the Box's later
                    // child it paints over the bottom 80dp of text, fading from transparent white
                    // to an opaque light grey.
                    if (isExpanded.value) {
                        // Fade overlay over the truncated text
                        val gradient = Brush.verticalGradient(
                            colors = listOf(Color(0x00FFFFFF),Color(0xFFF7F7F7)),
                        )
                        Canvas(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(80.dp),
                            onDraw = {
                                drawRect(
                                    brush = gradient,
                                    size = size,
                                )
                            }
                        )
                    }
                }

                // The modifier order shapes the button. The padding sits outside the shadow, and
                // clip comes before background and clickable, so the white fill and the click area
                // follow the rounded pill.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .padding(15.dp)
                        .shadow(
                            elevation = 5.dp,
                            shape = RoundedCornerShape(50)
                        )
                        .clip(shape = RoundedCornerShape(50))
                        .background(color = Color.White)
                        .clickable{isExpanded.value = !isExpanded.value},
                    contentAlignment = Alignment.Center,
                ) {
                    // The arrow is a vertical line down the left edge of an 8dp canvas, with a 3dp
                    // square turned 45° at each end. Rotating the whole canvas by 180° while the
                    // text is limited flips the arrow's direction.
                    Canvas(
                        modifier = Modifier
                            .padding(5.dp)
                            .size(8.dp)
                            .rotate(if (isExpanded.value) 180f else 0f),
                        onDraw = {
                            // Draw arrow
                            drawLine(
                                color = Color(0xFFFC4F60),
                                start = Offset(0f,0f),
                                end = Offset(0f,size.height),
                                strokeWidth = 2.dp.toPx()
                            )

                            rotate(45f, pivot = Offset(0f,0f)) {
                                // This square is rotated about the top end of the line.
                                drawRect(Color(0xFFFC4F60), size = Size(3.dp.toPx(),3.dp.toPx()))
                            }

                            rotate(45f, pivot = Offset(0f,size.height)) {
                                // This square has the same size and colour but pivots on the
                                // bottom end of the line.
                                drawRect(Color(0xFFFC4F60), size = Size(3.dp.toPx(),3.dp.toPx()))
                            }
                        }
                    )
                }
            }
        }
    }



    /*
     * Shows a scenic item's images as a swipeable, rounded 4:3 pager with dot indicators, and lays out
     * its contact details. Gallery asks vm for the image URLs of model.dataId and passes them, with a
     * click callback, to GalleryView. GalleryView keeps the pager state, and the dots follow the
     * current page. Info stacks the phone, address and website rows.
     */
    /**
     * The URL list is fetched again on every recomposition, and the click callback is passed
     * through unchanged.
     */
    @Composable
    private fun Gallery(onClick: (Boolean, Int) -> Unit) {
        GalleryView(
            imageUrls = vm.getImageUrls(model.dataId),
            onClick = onClick,
        )
    }

    @Composable
    private fun GalleryView(imageUrls: List<String>, onClick: ((Boolean, Int) -> Unit)? = null) {
        // Page count is read through a lambda, so the pager follows the list size; an empty list
        // gives zero pages and zero dots.
        val pagerState = rememberPagerState { imageUrls.size }
        // Captured once here because ImageRequest.Builder needs a Context inside the page lambda.
        val context = LocalContext.current

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Width fixes height at a 4:3 ratio, and clip keeps cropped images inside the rounded
            // corners. A tap on a page reports (true, pageIndex), or does nothing when onClick is
            // null.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3)
                    .clip(shape = RoundedCornerShape(16.dp)),
            ) { index ->
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(imageUrls[index])
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { onClick?.invoke(true, index) },
                )
            }
            // One dot per image, the current page highlighted
            CustomDotsIndicator(
                pageCount = imageUrls.size,
                currentPage = pagerState.currentPage,
                selectedColor = Color(0xFFF1304A),
                dotSize = 5.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally),
            )
        }
    }

    /**
     * Two identical sample URLs and no onClick, so this renders two pages whose taps do nothing.
     */
    @Composable
    private fun GalleryPreview() {
        GalleryView(
            arrayListOf(
                "https://picsum.photos/400/300",
                "https://picsum.photos/400/300",
            ),
        )
    }

    /**
     * Emits the three rows in this order into whichever layout calls Info.
     */
    @Composable
    private fun Info() {
        Tel()
        Address()
        Website()
    }

    /*
     * Draws, inside a Hilt-injected class, a rounded white card with a soft shadow that holds an icon,
     * a thin vertical divider and a title, and calls a callback when tapped.
     */
    // Tappable information row with an icon and a title.
    @Composable
    private fun InfoItem(
        iconResourceId: Int = R.drawable.icon_tel,
        title: String = "標題",
        onClick: () -> Unit = {}
    ) {
        // Order matters: the shadow uses the outer bounds, the 4dp inset keeps it visible, and the
        // clip comes before the background and clickable so the white fill and ripple get the 25%
        // rounded corners.
        Box(
            Modifier
                .padding(vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(shape = RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The accessibility label is the title plus a fixed suffix, so it follows the
                // title.
                Image(
                    painter = painterResource(id = iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier.size(20.dp)
                )

                // This is a divider, not blank space: a 1dp by 15dp grey bar with 5dp on each
                // side, so it takes 11dp of width.
                Spacer(
                    Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                Text(title)
            }
        }
    }

    /*
     * Builds the phone, address and website rows for a scenic-spot detail screen, each an InfoItem
     * filled from model fields. The phone row pairs a CALL_PHONE permission state with a
     * remembered dialog flag. A tap either shows the call dialog or requests the permission, and
     * PermissionRequired raises the flag once access is granted. The address row opens ScenicMap with
     * the model attached, and the website row opens officialSite in a viewer; the phone and website
     * rows are left out when their fields are empty.
     */

    @Composable
    private fun Tel() {
        val context = LocalContext.current
        // An empty tel skips the whole block, so no permission state or dialog state is created
        // for it.
        if (model.tel.isNotEmpty()) {
            @OptIn(ExperimentalPermissionsApi::class)
            val storagePermissionState = rememberPermissionState(
                permission = Manifest.permission.CALL_PHONE
            )

            // remember keeps the flag across recompositions, and while it is true CallAlertDialog
            // stays composed.
            var callAlertDialogState by remember { mutableStateOf(false) }
            if (callAlertDialogState) {
                // The callback passes back the dialog's new visibility, and each call also sends a
                // tracker event tagged with the model name.
                CallAlertDialog(context, model.tel) { isShow ->
                    callAlertDialogState = isShow
                    sendTracker("景點", model.name, "撥打電話")
                }
            }

            // Composed while the permission is missing, and after this row's own request grants it;
            // the not-granted content is empty, so the request comes only from the row tap below.
            if (!storagePermissionState.hasPermission || storagePermissionState.permissionRequested) {
                @OptIn(ExperimentalPermissionsApi::class)
                PermissionRequired(
                    permissionState = storagePermissionState,
                    permissionNotGrantedContent = {},
                    permissionNotAvailableContent = {
                        // Permission permanently denied: send the user to the app settings
                        LaunchedEffect(Unit) {
                            // LaunchedEffect(Unit) fires once when this branch enters composition,
                            // opening this app's details page in system settings.
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null)
                                )
                            )
                        }
                    }) {
                    LaunchedEffect(Unit) { callAlertDialogState = true }
                }
            }

            // A tap with permission held shows the dialog at once; without it, it starts the
            // system permission prompt.
            InfoItem(R.drawable.icon_tel, model.tel) {
                //撥打電話
                if (storagePermissionState.hasPermission) {
                    callAlertDialogState = true
                } else {
                    storagePermissionState.launchPermissionRequest()
                }
            }
        }
    }


    @Composable
    private fun Address() {
        // The parts are joined with no separators, so zipcode "100" and county "A" give "100A"
        // followed by town and address.
        InfoItem(
            R.drawable.icon_location,
            "${model.zipcode}${model.county}${model.town}${model.address}"
        ) {
            // The whole model travels to ScenicMap as a Serializable extra under the key "model".
            startActivity(
                Intent(
                    this@ScenicContent,
                    ScenicMap::class.java
                ).also { it.putExtra("model", model as Serializable) })
        }
    }

    @Composable
    private fun Website() {
        if (model.officialSite.isNotEmpty()) {
            val context = LocalContext.current
            InfoItem(R.drawable.icon_website, stringResource(R.string.website)) {
                // The site string is parsed as-is into an ACTION_VIEW intent, launched from the
                // composition's context.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this@ScenicContent.model.officialSite)))
            }
        }
    }


    @Composable
    @Preview(showBackground = true)
    private fun InfoItemPreview() {
        // Renders InfoItem with its default arguments for the design preview.
        InfoItem()
    }

    /*
     * Shows a scenic spot's details in a fragment that also takes a map-ready callback, with a Compose
     * section for service information. OtherInfo reads fields from model and a service list from vm,
     * and draws the section only if at least one of them has content. A single remembered boolean
     * controls the collapsed state: it fixes the inner column's height, shows the fade overlay and
     * turns the toggle arrow.
     */
    // Service info section; while collapsed it is cut to 100dp and faded out by a gradient.
    @Composable
    private fun OtherInfo() {
        // Fetched on every recomposition, before the emptiness check, because a non-empty service
        // list is enough on its own to show the section.
        val services = vm.getServices(lang, model.dataId)
        // googleOpening is the only field checked with isNullOrEmpty; the rest use isNotEmpty. For
        // example, if only parking has text, the section and its toggle still appear.
        if (!model.googleOpening.isNullOrEmpty() || model.openTime.isNotEmpty() || model.ticket.isNotEmpty() || model.parking.isNotEmpty() || model.remind.isNotEmpty() || services.isNotEmpty()) {
            // Starts as true, so the section first appears collapsed. The state lives only while
            // this branch stays in composition.
            var showAllOtherInfoUsingGradient by remember { mutableStateOf(true) }
            Column(
                modifier = Modifier.padding(top = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Stacks the gradient canvas over the column, so the overlay is drawn on top of
                // the text.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // Expanding drops the height modifier, so the column wraps all five
                    // sub-sections.
                    Column(
                        modifier = if (showAllOtherInfoUsingGradient) Modifier.height(100.dp) else Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            fontSize = 18.sp, fontWeight = FontWeight.Bold,
                            color = Color(0xFF2A2A2A), text = stringResource(R.string.service_info)
                        )
                        // The order of these calls sets the top-to-bottom order of the
                        // sub-sections.
                        OpenTime();Ticket();Parking();Notice();Services()
                    }
                    if (showAllOtherInfoUsingGradient) {
                        val brush = Brush.verticalGradient(
                            listOf(
                                Color(0x00FFFFFF), Color(0xFFF7F7F7)
                            )
                        )
                        // Matches the collapsed column's 100dp height and sits at its bottom, so
                        // the fade runs from transparent at the top edge to F7F7F7 at the bottom.
                        Canvas(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(100.dp),
                            onDraw = { drawRect(brush = brush) }
                        )
                    }
                }
                // Padding comes before shadow and clip, so the pill is inset by 15dp. Clip comes
                // before background and clickable, so the white fill and the touch area follow the
                // shape. A 50 percent corner radius gives fully rounded ends.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)
                        .shadow(elevation = 5.dp, shape = RoundedCornerShape(50))
                        .clip(RoundedCornerShape(50))
                        .background(Color.White)
                        .clickable(onClick = { showAllOtherInfoUsingGradient = !showAllOtherInfoUsingGradient }),
                    contentAlignment = Alignment.Center
                ) {
                    // The two lines meet at the bottom middle of the 8dp box and form a V. While
                    // collapsed, the 180-degree rotation flips it.
                    Canvas(modifier = Modifier
                        .padding(5.dp)
                        .size(8.dp)
                        .rotate(if (showAllOtherInfoUsingGradient) 180f else 0f),
                        onDraw = {
                            drawLine(Color.Gray, Offset(0f, 0f), Offset(size.width / 2, size.height))
                            drawLine(Color.Gray, Offset(size.width / 2, size.height), Offset(size.width, 0f))
                        }
                    )
                }
            }
        }
    }


    /*
     * Renders a scenic spot's opening-hours section in Jetpack Compose from the injected ScenicModel.
     * OpenTime reads model.googleOpening as a weekday-indexed list and prints one line per entry, with
     * today's line highlighted. When that list is null or empty it shows model.openTime instead. When
     * both are empty it flips a remembered flag, so the whole row disappears on the next
     * recomposition. The model must be assigned before the composable runs.
     */

    // Opening-hours section: a row with an icon and, per weekday, the open and close times.
    // Falls back to the plain opening text, and hides itself when neither is available.
    @Composable
    private fun OpenTime() {
        // Remembered across recompositions, so once set to false the row stays hidden for as long
        // as this composable remains in the composition.
        val show = remember { mutableStateOf(true )}
        if (show.value) {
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
                // A thin grey 1 dp by 15 dp divider between the icon and the text, with 10 dp of
                // space on each side.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(color = Color(0xFFD7D7D7))
                )

                if (!model.googleOpening.isNullOrEmpty()) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        val now = Calendar.getInstance()
                        now.time = Date()
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); on a Wednesday it is
                        // 4, so entry 3 is drawn in pink.
                        val dayOfWeekInt = now.get(Calendar.DAY_OF_WEEK)
                        model.googleOpening?.forEachIndexed { index, item ->
                            // Index 0 is Sunday, matching Calendar.DAY_OF_WEEK - 1
                            val colorNum = if (index == dayOfWeekInt - 1) Color(0xFFF33699) else Color(0xFF333333)
                            // Maps the list index to a localised day label; any index outside
                            // 1..6, including 0, is labelled as Sunday, and indices above 6 never
                            // match today's highlight.
                            val day = when (index) {
                                1 -> stringResource(R.string.monday) + ": "
                                2 -> stringResource(R.string.tuesday) + ": "
                                3 -> stringResource(R.string.wednesday) + ": "
                                4 -> stringResource(R.string.thursday) + ": "
                                5 -> stringResource(R.string.friday) + ": "
                                6 -> stringResource(R.string.saturday) + ": "
                                else -> stringResource(R.string.sunday) + ": "
                            }
                            // Each line reads as the label, the open time, a tilde, then the close
                            // time, all at 16 sp in the colour chosen above.
                            Text(text = "$day${item.openTime} ~ ${item.closeTime}", color = colorNum, fontSize = 16.sp)
                        }
                    }
                } else {
                    if (model.openTime.isNotEmpty()) {
                        Text(
                            text = model.openTime,
                        )
                    } else {
                        // Writing state here triggers a recomposition in which the outer check
                        // fails and nothing is drawn.
                        show.value = false
                    }
                }

            }
        }
    }


    /*
     * Shows a scenic spot's extra details as Compose UI, drawing fields from the ScenicModel held in
     * model. Ticket, Parking and Notice each pass an icon and one text field to OtherInfoItem, and
     * only when that text is non-empty. Services fetches category entries by language and model.dataId
     * and lays them out as wrapping check-marked labels.
     */
    @Composable
    private fun Ticket() {
        // An empty string skips the row entirely, so no icon is ever drawn without its text;
        // Parking and Notice follow the same rule.
        if (model.ticket.isNotEmpty()) {
            OtherInfoItem(R.drawable.icon_ticket, model.ticket)
        }
    }

    @Composable
    private fun Parking() {
        if (model.parking.isNotEmpty()) {
            OtherInfoItem(R.drawable.icon_parking, model.parking)
        }
    }

    @Composable
    private fun Notice() {
        if (model.remind.isNotEmpty()) {
            OtherInfoItem(R.drawable.icon_notice, model.remind)
        }
    }

    /**
     * 服務項目 / 服务项目 / Service Items
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Services() {
        // The list is fetched again on every recomposition of Services, because the result is not
        // remembered.
        val list: List<CategoryModel> = vm.getServices(getLang(), model.dataId)
        FlowRow(
            modifier = Modifier.padding(0.dp, 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalArrangement = Arrangement.Start,
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            // Each service gets its own Row, so an empty list leaves only the padded, empty
            // FlowRow.
            list.fastForEach { service ->
                Row(
                    modifier = Modifier.padding(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_service_check),
                        contentDescription = "服務示意圖",
                        modifier = Modifier.size(20.dp)
                    )
                    Text(
                        modifier = Modifier.padding(10.dp, 0.dp),
                        text = service.name,
                        color = Color(0xFF333333),
                        fontSize = 16.sp
                    )
                    // Draws a 1dp by 15dp grey divider after every item, including the last one.
                    Spacer(
                        Modifier
                            .width(1.dp)
                            .height(15.dp)
                            .background(Color(0xFFD7D7D7))
                    )
                }
            }
        }
    }


    /*
     * Builds Compose UI for a scenic-spot activity: a row pairing an icon with a label, and a pair of
     * buttons that open bus-stop and parking screens for the spot's location. Both composables are
     * private, so they draw only when called from within this class. Near reads getLang when composed
     * and reads the model's latitude and longitude only when a button is clicked. The
     * @AndroidEntryPoint annotation lets Hilt inject dependencies into this activity.
     */

    @Composable
    private fun OtherInfoItem(@DrawableRes iconResourceId: Int = R.drawable.icon_tel, title: String = "標題") {
        Row(modifier = Modifier.padding(vertical = 15.dp, horizontal = 0.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The content description is built from the title, so an icon with no title passed is
            // described with the placeholder default.
            Image(painter = painterResource(iconResourceId), contentDescription = "$title 示意圖", modifier = Modifier.size(20.dp))
            // Padding comes before width, so the Spacer takes 21dp of width (10 + 1 + 10). Because
            // background is applied last, only the inner 1×15dp strip is painted grey, which makes
            // it a thin divider with a clear gap on each side.
            Spacer(modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 0.dp)
                .width(1.dp)
                .height(15.dp)
                .background(Color(0xFFD7D7D7)))
            Text(text = title, fontSize = 16.sp)
        }
    }

    /**
     * 做車+停車的UI
     */
    @Composable
    private fun Near() {

        // For any language value other than "zh-tw", Near emits nothing and the bus and parking
        // buttons are hidden.
        if(getLang() == "zh-tw")
        {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Button(onClick = {
                    val intent = Intent(this@ScenicContent, NearBusStop::class.java)
                    intent.putExtra("latitude", model.latitude.toDouble())
                    intent.putExtra("longitude", model.longitude.toDouble())

                    startActivity(intent)
                }, modifier = Modifier
                    .weight(1f)
                    .padding(5.dp), shape = RoundedCornerShape(25), colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)) {
                    Text(text = stringResource(id = R.string.bus))
                }
                // This button mirrors the bus button but opens Parking with the same two extras.
                Button(onClick = {
                    val intent = Intent(this@ScenicContent, Parking::class.java)
                    intent.putExtra("latitude", model.latitude.toDouble())
                    intent.putExtra("longitude", model.longitude.toDouble())

                    startActivity(intent)
                }, modifier = Modifier
                    .weight(1f)
                    .padding(5.dp), shape = RoundedCornerShape(25), colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)) {
                    Text(text = stringResource(id = R.string.parking))
                }
            }
        }


    }

}
