/*
 * Builds a scrolling home page: a banner, then a white sheet of content sections, with a top bar
 * drawn over everything inside one Box. The banner's on-screen position sets showTopBar, and that
 * flag is what InitTopBar receives. Which sections appear depends on getLang(). The view model is
 * assigned during composition, so onResume needs InitView to have run first. Location setup takes
 * a callback that finds the town the near-area section shows.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.home.index.viewModel.IndexViewModel
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.*
import androidx.compose.runtime.*
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.melvitix.fusing.R
import com.melvitix.fusing.module.other.member.login.MemberLogin
import android.Manifest
import android.content.Context
import androidx.compose.foundation.layout.width
import com.melvitix.fusing.module.home.index.model.IndexMenuModel
import com.melvitix.fusing.module.other.exchange.ExchangeViewPager
import com.google.accompanist.permissions.rememberPermissionState
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.model.GreetingModel
import com.melvitix.fusing.module.home.index.model.BannerModel
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import com.melvitix.fusing.Global
import com.melvitix.fusing.module.find.find.Find
import com.melvitix.fusing.module.find.scenic.locale.ScenicList
import com.melvitix.fusing.module.other.webView.WebContent
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.melvitix.fusing.module.home.index.model.HowToPlayModel
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.melvitix.fusing.module.home.index.model.FunnyThemeModel
import androidx.compose.foundation.Canvas
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import android.app.Activity
import com.melvitix.fusing.module.other.alert.Alert
import com.melvitix.fusing.module.other.member.info.MemberInfo
import com.melvitix.fusing.module.other.notificationHistory.NotificationHistory
import com.melvitix.fusing.module.other.qrcodeReader.QrcodeReader
import com.melvitix.fusing.module.home.index.model.ScenicTopModel
import kotlinx.coroutines.launch
import com.melvitix.fusing.module.find.scenic.ScenicContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import com.melvitix.fusing.enumeration.TownShip
import androidx.compose.ui.graphics.Brush
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState

class Index(var main: MainActivity? = null) : BasePage() {
    // 主页VM
    lateinit var vm: IndexViewModel

    /**
     * vm is lateinit and only set inside InitView, so the refresh waits until InitView has run
     * (initComplete); reading vm before the first composition would throw.
     */
    override fun onResume() {
        super.onResume()
        if (initComplete) vm.getMemberToken_2()
    }

    /**
     * Each recomposition reassigns vm, but viewModel() hands back the same instance for the same
     * owner, so state held in it carries over.
     */
    @Composable
    override fun InitView() {
        super.InitView()

        // 主内容区滚动状态
        val scrollX = rememberScrollState()

        // 顶部topBar是否显示覆盖状态控制
        val showTopBar = remember { mutableStateOf(false) }

        // 安卓上下文
        val ctx = LocalContext.current

        // 初始化Vm
        vm = viewModel<IndexViewModel>()

        // Children of a Box are drawn in order, so the top bar declared after the scrolling column
        // sits on top of it at the top-start corner.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {

            // 主内容filed区域
            Column(
                modifier = Modifier.verticalScroll(scrollX),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // topBar后置背景区域
                Banner(
                    modifier = Modifier
                        .onGloballyPositioned(remember(showTopBar) {
                            { coordinates: LayoutCoordinates ->
                                // Show the overlaid top bar once the banner is scrolled up
                                showTopBar.value = coordinates.positionInRoot().y < 0f
                            }
                        })
                )

                // Main filed背景
                Column(
                    modifier = Modifier
                        .offset(y = -16.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 16.dp,
                                topEnd = 16.dp
                            )
                        )
                        .background(color = Color.White)
                        .padding(start = 0.dp, end = 0.dp, top = 30.dp, bottom = 50.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // 欢迎
                    Greeting()

                    // 四大板块
                    LinkArea()

                    // The sheet above is pulled up 16dp to overlap the banner, and its rounded top
                    // corners show over the banner's lower edge.
                    Spacer(modifier = Modifier.height(20.dp))

                    // 使用攻略
                    HowToPlay()

                    Spacer(modifier = Modifier.height(20.dp))

                    // 有趣的主题
                    if (getLang() != "id" && getLang() != "th" && getLang() != "vi") {
                        // Themes and tour recommendations appear only for languages other than
                        // "id", "th" and "vi". For example, "en" shows both, while "th" skips
                        // both.
                        FunnyTheme()
                        Spacer(modifier = Modifier.height(20.dp))
                    }

                    // 推荐旅游
                    if (getLang() != "id" && getLang() != "th" && getLang() != "vi") {
                        RecommendTour()
                        Spacer(modifier = Modifier.height(20.dp))
                    }

                    // 人气景区
                    TopScenic()

                    // 你附近的地方
                    if (getLang() == "id" || getLang() == "th" || getLang() == "vi") {
                        // This condition is the exact complement of the ones above, so any
                        // language gets either the themes and tours group or NearArea, never both.
                        NearArea()
                    }
                }
            }

            // 顶层topBar 初始化
            InitTopBar(showTopBar.value)
        }

        // 初始化定位数据
        val profileVm: ProfileViewModel = viewModel()
        InitLocation({ location ->
            // Runs only when InitLocation invokes this callback: the town found for the location
            // is the one the near-area section shows.
            location?.also { profileVm.getTown(ctx, it) }
        })
    }

    /*
     * Draws the home screen's top bar: a full-width panel with rounded bottom corners whose background
     * fades between transparent and mostly opaque white, depending on whether the banner has left the
     * screen. Its right side holds an optional member icon and a menu icon, and each opens its own
     * popup. Tapping the member icon opens the member popup when the view model already holds a token;
     * otherwise it starts the login activity, and when that activity returns the view model refreshes
     * the token. Popup visibility lives in remembered local state, so it resets whenever the bar
     * leaves composition.
     */

    /**
     * isBannerLeftScreen picks the background target: true gives white at alpha 0xE6 (230 of 255,
     * about 90 percent) and false gives a fully transparent bar.
     */
    @Composable
    private fun InitTopBar(isBannerLeftScreen: Boolean) {

        val context = LocalContext.current

        //漢堡選單顯示
        var hamburgerVisible by remember { mutableStateOf(false) }

        //會員選單顯示
        var memberVisible by remember { mutableStateOf(false) }

        val backgroundColor = if (isBannerLeftScreen) Color(0xE6FFFFFF) else Color(0x00FFFFFF)
        // Flipping isBannerLeftScreen cross-fades the background over 200 ms rather than switching
        // it at once.
        val color by animateColorAsState(backgroundColor, tween(200))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = 16.dp,
                        bottomStart = 16.dp
                    )
                )
                .background(color)
                .statusBarsPadding()
                // 攔截點擊，不讓點擊穿透到下方內容
                .clickable { },
            contentAlignment = Alignment.TopStart
        ) {
            // Keeps the icons in a 56 dp high row at the top-right corner, inset 10 dp on every
            // side.
            Row(
                modifier = Modifier
                    .height(56.dp)
                    .padding(10.dp)
                    .align(Alignment.TopEnd),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The member icon, its popup and the login launcher exist only when getLang()
                // returns exactly "zh-tw", so other languages show just the menu icon.
                if (getLang() == "zh-tw") {
                    //會員登入
                    val launcher = rememberLauncherForActivityResult(
                        contract = ActivityResultContracts.StartActivityForResult()
                    ) {
                        // Runs on every return from the login activity, whatever the result code,
                        // so the token is read again even when the login was cancelled.
                        vm.getMemberToken_2()
                    }

                    Box(
                        modifier = Modifier
                            .size(25.dp)
                            .clip(RoundedCornerShape(100))
                            .background(Color(0x4D000000))
                            .padding(3.dp)
                            .clickable(
                                onClick = {
                                    if (vm.memberToken.isNotEmpty()) {
                                        memberVisible = true
                                    } else {
                                        val intent = Intent(context, MemberLogin::class.java)
                                        launcher.launch(intent)
                                    }
                                }
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            painter = painterResource(R.drawable.tab_profile),
                            contentDescription = "會員",
                            modifier = Modifier
                                .fillMaxSize(),
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }

                    if (memberVisible) {
                        // IntOffset is in pixels, so the popup appears 120 px below the row's top
                        // edge, whatever the screen density.
                        Popup(
                            offset = IntOffset(0, 120),
                            onDismissRequest = { memberVisible = false },
                            properties = PopupProperties()
                        ) {
                            // Receives a callback that clears memberVisible, so the menu can close
                            // itself as well as closing on a dismiss request.
                            MemberMenuView(
                                {
                                    memberVisible = false
                                }
                            )
                        }
                    }
                }
                Spacer(Modifier.width(10.dp))

                Image(
                    painter = painterResource(R.drawable.icon_index_menu),
                    contentDescription = "首頁菜單",
                    modifier = Modifier
                        .size(25.dp)
                        .clickable(
                            onClick = { hamburgerVisible = true }
                        )
                )

                // MenuView gets no close callback, so hamburgerVisible is cleared only through
                // onDismissRequest.
                if (hamburgerVisible) {
                    Popup(
                        offset = IntOffset(0, 120),
                        onDismissRequest = { hamburgerVisible = false },
                        properties = PopupProperties()
                    ) {
                        MenuView()
                    }
                }
            }

        }

    }

    /*
     * Builds the home page's two pop-up menus as Compose content: a general menu and a member menu.
     * Each composable assembles a list of IndexMenuModel entries (icon, label, click handler) and
     * draws them in list order with MenuItem inside the same rounded grey column, 200dp wide. Click
     * handlers come from helper actions that receive the context and, where needed, the page itself or
     * an activity-result launcher. The member menu reads vm, whose member token decides whether the
     * gift entry opens the exchange screen or sends the user to login first.
     */

    // Drop-down menu with scan, share, (zh-tw only) notification and warning, and emergency entries.
    @Composable
    private fun MenuView() {
        val context = LocalContext.current
        // The camera permission state is remembered across recompositions and handed to the scan
        // action, so the scan entry can check or request the camera permission.
        val permisstion = rememberPermissionState(Manifest.permission.CAMERA)
        // A scanned code comes back as the "result" extra and is opened as a web page.
        val scanLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
            r.data?.getStringExtra("result")?.let { context.startActivity(Intent(context, WebContent::class.java).putExtra("title", context.getString(R.string.index_menu_scan)).putExtra("url", it)) }
        }
        // The list is rebuilt on every composition, and the order of the add calls is the order
        // the entries appear on screen.
        var items: MutableList<IndexMenuModel> = mutableListOf()
        items.add(IndexMenuModel(R.drawable.icon_index_menu_scan, context.getString(R.string.index_menu_scan)) { if (permisstion.hasPermission) scanLauncher.launch(Intent(context, QrcodeReader::class.java)) else permisstion.launchPermissionRequest() })
        items.add(IndexMenuModel(R.drawable.icon_index_menu_share, context.getString(R.string.index_menu_share)) {
            context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${context.packageName}"), context.getString(R.string.share)))
        })
        // Only an exact match on "zh-tw" adds the notification and warning entries, so other
        // values show three entries instead of five.
        if (lang == "zh-tw") {
            items.add(IndexMenuModel(R.drawable.icon_index_menu_notification, context.getString(R.string.index_menu_notification)) { context.startActivity(Intent(context, NotificationHistory::class.java)) })
            items.add(IndexMenuModel(R.drawable.icon_index_menu_waring, context.getString(R.string.index_menu_waring)) { context.startActivity(Intent(context, Alert::class.java)) })
        }
        items.add(IndexMenuModel(R.drawable.icon_index_menu_emergency, context.getString(R.string.index_menu_emergency), IndexMenuViewEmergencyClick(context, this)))

        Column(
            Modifier
                .width(200.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xF2D7D7D7))
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            for (item in items) {
                MenuItem(item)
            }
        }
    }

    @Composable
    private fun MemberMenuView(onMenuDismiss: () -> Unit) {
        val context = LocalContext.current
        // This callback runs whenever the member info screen returns: RESULT_OK (the account was
        // removed) logs out, and the menu is closed either way.
        var memberInfoActivityResultLaunch = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) vm.logout()
            onMenuDismiss()
        }
        // After returning from the login screen, reload the member token.
        val getResult = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            vm.getMemberToken_2()
        }
        var items: MutableList<IndexMenuModel> = mutableListOf()
        items.add(IndexMenuModel(R.drawable.icon_gift, "兌換好禮", clickAction = {
            if (vm.memberToken.length > 0){
                var intent = Intent(context, ExchangeViewPager::class.java)
                context.startActivity(intent)
            } else {
                var intent = Intent(context, MemberLogin::class.java)
                getResult.launch(intent)
            }

        }))
        items.add(IndexMenuModel(R.drawable.tab_profile, "會員資訊", clickAction = { memberInfoActivityResultLaunch.launch(Intent(context, MemberInfo::class.java)) }))
        items.add(IndexMenuModel(R.drawable.icon_logout, "會員登出", clickAction = { vm.logout(); onMenuDismiss() }))
        items.add(IndexMenuModel(R.drawable.icon_privacy, "個資聲明", clickAction = {
            context.startActivity(Intent(context, WebContent::class.java).putExtra("title", "個資聲明").putExtra("url", Global.Variable.domain + lang + "/static-app-page/app-member-privacy/Intelligent-Taoyuan"))
        }))

        // The styling matches MenuView's column, including the ARGB colour whose 0xF2 alpha leaves
        // the grey slightly translucent.
        Column(
            Modifier
                .width(200.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xF2D7D7D7))
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            for (item in items) {
                MenuItem(item)
            }
        }
    }

    /*
     * Renders a home page with clickable menu cards and an auto-scrolling banner carousel, driven by
     * an IndexViewModel. The vm field must be assigned before any composable here runs. Banner asks
     * the view model for banner data in the current language, and BannerView draws whatever
     * vm.bannerList holds. A local tick count is shared by the auto-scroll loop and the job that
     * resets it when the user swipes.
     */

    /**
     * menu项组
     */
    @Composable
    private fun MenuItem(
        model: IndexMenuModel,
    ) {
        val context = LocalContext.current

        // Modifier order matters here. The outer 5dp padding sits outside the click area, and
        // clipping before clickable keeps the ripple inside the 16dp rounded corners.
        val modifier = Modifier
            .padding(5.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = model.clickAction)
            .padding(1.dp)

        Surface(
            modifier = modifier,
            shape = CircleShape,
            color = Color.White,
            elevation = 50.dp
        ) {
            MenuItemContent(model = model)
        }
    }

    @Composable
    private fun MenuItemContent(model: IndexMenuModel) {
        Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(model.iconResourceId), model.title, Modifier.size(25.dp))
            Text(model.title, Modifier.padding(start = 10.dp), color = Color(0xFF333333), fontSize = 16.sp)
        }
    }

    /**
     * banner组
     */
    @Composable
    private fun Banner(
        modifier: Modifier
    ) {
        // With Unit as the key, the request runs once when Banner enters composition, not again on
        // recomposition.
        LaunchedEffect(key1 = Unit, block = {
            vm.getBanner(getLang())
        })
        BannerView(modifier)
    }

    @Composable
    private fun BannerView(
        modifier: Modifier,
    ) {
        val pageCount = vm.bannerList.size
        // The page-count lambda returns the pageCount captured in the composition where it was
        // read.
        val pagerState = rememberPagerState(pageCount = { pageCount })

        // This tick count survives recomposition and is shared by the two effects below.
        val ticks = remember { mutableStateOf(0) }
        Box(
            modifier
                .fillMaxWidth()
                .aspectRatio(0.75f)
        ) {
            // An empty list shows the default image instead, so the pager is never built with zero
            // pages.
            if (vm.bannerList.isNotEmpty()) {
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth()
                ) { index ->
                    BannerItem(vm.bannerList[index])
                }
                BottomShadow(Modifier.align(Alignment.BottomCenter))

                // The indicator reads pagerState.currentPage, so it follows manual swipes as well.
                CustomDotsIndicator(
                    pageCount,
                    pagerState.currentPage,
                    Color(241, 48, 74, 255),
                    dotSize = 5.dp,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(30.dp),
                )
                /*
               * banner自动翻页
               * */
                LaunchedEffect(key1 = pagerState) {
                    // This is keyed on pagerState, so the loop restarts only when a new pager
                    // state is remembered.
                    AutoScrollLoop(pagerState, pageCount, ticks).run()
                }
                /*
                * 用户滑动时重新计时
                * */
                LaunchedEffect(Unit) {
                    ScrollTickResetJob(pagerState, ticks).run()
                }
            } else {
                // This placeholder appears whenever bannerList is empty.
                DefaultImage(type = DefaultImageType.BANNER)
            }
        }
    }

    /*
     * Renders a home page's banner item and greeting carousel with Compose. A banner item stacks a
     * placeholder image under a cropped, remotely loaded image and hands clicks to BannerItemClick.
     * Greeting takes ProfileViewModel's greetingList and passes it to GreetingView. It also starts
     * GreetingRefresh once when it enters composition. GreetingView turns the list into a horizontal
     * pager with one page per entry and a dot indicator that follows the current page.
     */
    @Composable
    private fun BannerItem(
        model: BannerModel = BannerModel()
    ) {
        val context = LocalContext.current
        // BannerItemClick is built during composition, and that object becomes the click
        // handler, so it is evaluated again on every recomposition.
        val modifier = Modifier.clickable(onClick = BannerItemClick(model, context))
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, so it lies beneath AsyncImage in the Box and shows until the loaded
            // image paints over it.
            DefaultImage(type = DefaultImageType.BANNER)

            // Crop fills the whole box and trims any overflow, and crossfade fades the image in
            // once it has loaded.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(model.image)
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

    @Composable
    private fun Greeting() {
        // Called without a key, viewModel() returns the same instance for the same owner, so
        // GreetingView's model shares this state.
        val model: ProfileViewModel = viewModel()
        GreetingView(model.greetingList)
        // A Unit key makes the effect start once on entering composition and keeps recompositions
        // from restarting it.
        LaunchedEffect(Unit) {
            GreetingRefresh(model, this@Index).run()
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun GreetingView(
        list: List<GreetingModel>
    ) {
        val context = LocalContext.current
        val size = list.size
        // The page count comes from size, so an empty list gives zero pages and zero dots.
        val pagerState = rememberPagerState { size }
        val model: ProfileViewModel = viewModel()
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth()
            ) { page ->
                with(GreetingPageContent(list, model, this@Index, context)) { invoke(page) }
            }

            // the indicator follows the pager's current page, so swiping from page 0 to page 1 of 3 moves the
            // highlight to the second dot.
            CustomDotsIndicator(
                pageCount = size,
                currentPage = pagerState.currentPage,
                selectedColor = Color(0xFFF1304A),
                dotSize = 5.dp,
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }
    }

    /*
     * Builds the home page's row of shortcut tiles. Each tile either switches the host activity to its
     * Find tab and picks a menu entry there, or launches a separate screen. Which of the two happens
     * depends on the page's lang value: "zh-tw" stays in-app through bottom tab 1, and other languages
     * start activities such as ScenicList or WebContent. In-app routing goes through main, so the host
     * activity has to be assigned there before a tile is tapped.
     */

    @Composable
    private fun LinkArea(
    ) {
        val coroutineScope = rememberCoroutineScope()
        // Captured during composition because the click lambdas run outside it but still need a
        // context to start activities and read strings.
        val context = LocalContext.current
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Every tile has weight 1f, so the four tiles split the full width into equal quarters
            // and SpaceEvenly has no leftover space to spread.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Scenic tile. Under "zh-tw" it selects bottom tab 1 and then menu index 0 of the
                // page stored at pages[1], which the cast expects to be a Find. Any other language
                // opens ScenicList as its own activity.
                LinkAreaItem(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f)
                        .clickable {
                            if (lang == "zh-tw") {
                                main?.setCurrentBottomTabIndex(1)
                                (main?.pages?.get(1) as Find).currentMenuIndex = 0
                            } else {
                                context.startActivity(
                                    Intent(
                                        context,
                                        ScenicList::class.java
                                    )
                                )
                            }
                        },
                    title = stringResource(id = R.string.scenic_title),
                    icon = R.drawable.icon_index_attraction
                )

                // Event tile. Under "zh-tw" it selects Find menu index 5. Otherwise it opens
                // WebContent with both a title and a url extra.
                LinkAreaItem(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f)
                        .clickable {
                            if (lang == "zh-tw") {
                                main?.setCurrentBottomTabIndex(1)
                                (main?.pages?.get(1) as Find).currentMenuIndex = 5
                            } else {
                                Intent(context, WebContent::class.java).let {
                                    it.putExtra("title", context.getString(R.string.event_title))
                                    // The language code goes straight after the domain and no
                                    // slash is added, so domain must end with one. For example,
                                    // lang "ja" yields domain + "ja/static-app-page/season/…".
                                    it.putExtra("url", "${Global.Variable.domain}${lang}/static-app-page/season/Intelligent-Taoyuan")
                                    context.startActivity(it)
                                }
                            }
                        },
                    title = stringResource(id = R.string.event_title),
                    icon = R.drawable.icon_index_event
                )

                // Matches exact strings, so a value like "EN" or "zh-TW" falls through to the else
                // branch.
                when(lang){
                    "zh-tw" ->{

                        // Same route as the scenic tile, but with Find menu index 4.
                        LinkAreaItem(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .weight(1f)
                                .clickable {
                                    main?.setCurrentBottomTabIndex(1)
                                    (main?.pages?.get(1) as Find).currentMenuIndex = 4
                                },
                            title = stringResource(id = R.string.tour_title),
                            icon = R.drawable.icon_index_tour
                        )
                    }
                    "en","ja","ko"->{
                        // Passes only a title extra to WebContent, with no url extra.
                        LinkAreaItem(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .weight(1f)
                                .clickable {
                                    Intent(context, WebContent::class.java).let {
                                        it.putExtra("title", context.getString(R.string.tour_title))
                                        context.startActivity(it)
                                    }
                                },
                            title = stringResource(id = R.string.tour_title),
                            icon = R.drawable.icon_index_tour
                        )
                    }
                    else -> {

                        // Fallback for every language not matched above. It uses the district
                        // tourist string for both the tile label and the WebContent title.
                        LinkAreaItem(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .weight(1f)
                                .clickable {
                                    Intent(context, WebContent::class.java).let {
                                        it.putExtra("title", context.getString(R.string.district_tourist))
                                        context.startActivity(it)
                                    }
                                },
                            title = stringResource(id = R.string.district_tourist),
                            icon = R.drawable.icon_index_small_taoyuan
                        )
                    }
                }
                // Shown for every language. It always launches WebContent with the literal,
                // untranslated title "Live".
                LinkAreaItem(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f)
                        .clickable {
                            Intent(context, WebContent::class.java).let {
                                it.putExtra("title", "Live")
                                context.startActivity(it)
                            }
                        },
                    title = "Live",
                    icon = R.drawable.icon_index_livestream
                )
            }

            if(lang == "zh-tw") {
            }

        }
    }

    /*
     * Home index page built on BasePage with two private composables. LinkAreaItem stacks an icon over
     * a one-line title and lowers that title's font scale, one recomposition at a time, while the text
     * overflows. HowToPlay assembles how-to-play entries from drawable and string resource ids, adds
     * two more for some language codes, and hands the list to HowToPlayView for display.
     */
    @Composable
    private fun LinkAreaItem(modifier: Modifier = Modifier, title: String, icon: Int) {
        Column(
            modifier = modifier.padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title doubles as the image's content description, so screen readers announce the
            // same text that is shown below the icon.
            Image(
                painter = painterResource(id = icon),
                contentDescription = title,
                modifier = Modifier.size(50.dp)
            )
            val textFontSize = 14.sp
            // Holding the title to one line makes a too-long title report visual overflow, which
            // is what drives the shrinking below.
            val maxLines = 1
            val textStyle = LocalTextStyle.current
            val textYPadding = 5.dp

            // Scale factor applied to the font size of the title
            var fontSize by remember { mutableStateOf(1.0f)}
            // Shrinks the title while it does not fit
            val onTextLayout = { res: TextLayoutResult ->
                if (res.hasVisualOverflow) {
                    // Each overflowing layout writes new state, which forces another composition
                    // and layout pass, so the title keeps shrinking until it fits. For example,
                    // three passes give 0.95^3 ≈ 0.857, turning 14sp into about 12sp.
                    fontSize *= 0.95f
                }
            }
            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = textYPadding)
                    .fillMaxWidth(),
                color = Color(0xFF333333),
                fontSize = textFontSize,
                textAlign = TextAlign.Center,
                maxLines = maxLines,
                onTextLayout = onTextLayout,
                style = textStyle.copy(fontSize = textFontSize.times(fontSize)),
            )
        }
    }

    @Composable
    private fun HowToPlay() {
        val context: Context = LocalContext.current
        // A mutable ArrayList is used so the language-specific entries can be appended after the
        // three shared ones.
        val howToPlayList: ArrayList<HowToPlayModel> = arrayListOf(
            HowToPlayModel(
                imageResourceId = R.drawable.icon_index_how_to_play_01,
                titleResourceId = R.string.how_to_play_title_01,
                clickAction = { },
            ),
            HowToPlayModel(
                imageResourceId = R.drawable.icon_index_how_to_play_02,
                titleResourceId = R.string.how_to_play_title_02,
                clickAction = { },
            ),
            HowToPlayModel(
                imageResourceId = R.drawable.icon_index_how_to_play_03,
                titleResourceId = R.string.how_to_play_title_03,
                clickAction = { },
            )
        )
        // Two more entries only for these languages
        if (getLang() == "zh-tw" || getLang() == "en" || getLang() == "ja" || getLang() == "ko") {
            // Appended after the first three, so entries 04 and 05 always come last in the list.
            howToPlayList.add(HowToPlayModel(
                imageResourceId = R.drawable.icon_index_how_to_play_04,
                titleResourceId = R.string.how_to_play_title_04,
                clickAction = { },
            ))
            howToPlayList.add(HowToPlayModel(
                imageResourceId = R.drawable.icon_index_how_to_play_05,
                titleResourceId = R.string.how_to_play_title_05,
                clickAction = { },
            ))
        }
        // The list order fixed above is the order in which HowToPlayView receives the entries.
        HowToPlayView(howToPlayList)
    }

    /*
     * Renders the "how to play" section of the home index page as a heading above a horizontally
     * scrolling row of picture cards. HowToPlayView lays out the heading and row, then calls
     * HowToPlayItem once per model, in list order. Each card stacks a placeholder, the model's image,
     * a bottom shadow and its title. A tap on a card runs the model's clickAction. The preview feeds
     * two sample models whose actions do nothing.
     */
    @Composable
    private fun HowToPlayView(list: List<HowToPlayModel>) {
        // Remembered so the row keeps its scroll offset across recompositions instead of jumping
        // back to the start.
        val state = rememberScrollState()
        Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
            Text(stringResource(R.string.how_to_play_tycg),
              modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp),
              color = Color(0x2a,0x2a,0x2a), fontSize = 20.sp)
            Row(
              modifier = Modifier
                .horizontalScroll(state),
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.Top,
            ) {
                // An empty list leaves only the heading, with a row that takes no space.
                list.forEach {
                    HowToPlayItem(it)
                }
            }
        }
    }

    @Composable
    private fun HowToPlayItem(model: HowToPlayModel) {
        val context = LocalContext.current
        // Padding comes before clip and clickable, so the 10dp margin stays outside the rounded
        // corners and the tap area. A width of 150dp with aspect ratio 0.75 gives a height of 150
        // / 0.75 = 200dp.
        val modifier = Modifier
          .padding(10.dp)
          .clip(RoundedCornerShape(16.dp))
          .width(150.dp)
          .aspectRatio(.75f)
          .clickable(onClick = model.clickAction)
        
        // Box draws its children in declaration order, so the placeholder shows until the image
        // covers it, and the shadow sits under the title so white text stays readable.
        Box(
          modifier = modifier, contentAlignment = Alignment.TopStart
        ) {
            DefaultImage(type = DefaultImageType.W3H4)
            // The content description is the title text with a fixed suffix appended.
            Image(painterResource(model.imageResourceId), context.getString(model.titleResourceId) + " 圖片", modifier = Modifier.fillMaxSize())
            BottomShadow(modifier = Modifier.align(Alignment.BottomCenter))
            // The title is limited to two lines with an ellipsis, so long titles stay within the
            // card's bottom edge.
            Text(context.getString(model.titleResourceId),
              modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(10.dp),
              textAlign = TextAlign.Center,
              color = Color.White, fontSize = 17.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
        }
    }

    @Composable
    @Preview
    private fun HowToPlayPreview() {
        HowToPlayView(listOf(
            HowToPlayModel(R.drawable.icon_index_how_to_play_01, R.string.how_to_play_title_01, {}),
            HowToPlayModel(R.drawable.icon_index_how_to_play_02, R.string.how_to_play_title_02, {}),
        ))
    }

    /*
     * Builds a themed-entry section for the Index page in Compose. FunnyTheme assembles a fixed list
     * of five FunnyThemeModel entries and hands it to FunnyThemeView. Each entry pairs a drawable, a
     * string resource and a click action built from the current context and this page. FunnyThemeView
     * draws a header row whose right-hand link runs OpenPlayTheme. Below it, the entries are
     * laid out left to right in a horizontally scrolling row, each rendered by FunnyThemeItem.
     */
    @Composable
    private fun FunnyTheme() {
        // LocalContext can only be read during composition, so the context is taken here and
        // passed, with this page, to each action factory.
        val context = LocalContext.current
        // The list is not remembered, so it is rebuilt and the action factories are called again
        // on every recomposition. The order of the add calls sets the left-to-right order on
        // screen.
        val list = ArrayList<FunnyThemeModel>().apply {
            add(
                FunnyThemeModel(
                    R.drawable.icon_index_funny_theme_01,
                    R.string.funny_theme_title_01,
                    FunnyThemeIndigenous(context, this@Index)
                )
            )
            add(
                FunnyThemeModel(
                    R.drawable.icon_index_funny_theme_03,
                    R.string.funny_theme_title_03,
                    FunnyThemeDaxi(context, this@Index)
                )
            )
            add(
                FunnyThemeModel(
                    R.drawable.icon_index_funny_theme_04,
                    R.string.funny_theme_title_04,
                    FunnyThemeShihmen(context, this@Index)
                )
            )
            add(
                FunnyThemeModel(
                    R.drawable.icon_index_funny_theme_05,
                    R.string.funny_theme_title_05,
                    FunnyThemeTemple(context, this@Index)
                )
            )
            add(
                FunnyThemeModel(
                    R.drawable.icon_index_funny_theme_06,
                    R.string.funny_theme_title_06,
                    FunnyThemeBusiness(context, this@Index)
                )
            )
        }
        FunnyThemeView(list = list)
    }

    // Header with title and a "more" link, followed by a horizontally scrolling row of theme items.
    @Composable
    private fun FunnyThemeView(list: List<FunnyThemeModel>) {
        val context = LocalContext.current
        // Remembering the scroll state keeps the row's offset across recompositions. A plain
        // ScrollState would reset the row to its start each time.
        val scrollState = androidx.compose.foundation.rememberScrollState()
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.funny_theme),
                    modifier = Modifier.weight(1f),
                    color = Color(0xff2a2a2a),
                    fontSize = 20.sp
                )
                // Only this inner row is clickable, so a tap on either the text or the arrow runs
                // the handler built from the context.
                Row(
                    modifier = Modifier.clickable(
                        onClick = OpenPlayTheme(context)
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.want_more),
                        color = Color(0xff7c7c7c),
                        fontSize = 15.sp
                    )
                    // The tint replaces the drawable's own colours, and the icon is drawn at 10 dp
                    // square.
                    Image(
                        painter = painterResource(id = R.drawable.icon_next),
                        contentDescription = "看更多",
                        modifier = Modifier
                            .padding(horizontal = 5.dp, vertical = 0.dp)
                            .size(10.dp),
                        colorFilter = ColorFilter.tint(Color(0xfff33699))
                    )
                }
            }
            Row(
                modifier = Modifier.horizontalScroll(scrollState),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Items are emitted in list order without keys. An empty list leaves an empty row
                // under the header.
                list.forEach {
                    FunnyThemeItem(model = it)
                }
            }
        }
    }

    /*
     * Builds two pieces of the home index screen in Jetpack Compose. The first is a tappable theme
     * card: an image with its title laid over a bottom shadow. The second is a recommended-tour banner
     * with a darkened photo and centred headings. Both stack their layers in a Box, where each later
     * child draws on top of the ones before it. A preview renders two sample theme models.
     */
    /**
     * Holds the page's private composables and inherits its page behaviour from BasePage.
     */
    /**
     * The card's size comes from the modifier chain. Padding comes before clip, so the 10dp margin
     * sits outside the rounded corners. A width of 200dp with a 4:3 ratio gives a height of 150dp.
     */
    @Composable
    private fun FunnyThemeItem(model: FunnyThemeModel) {
        val context = LocalContext.current

        Box(
            modifier = Modifier
                .padding(10.dp)
                .clip(RoundedCornerShape(16.dp))
                .width(200.dp)
                .aspectRatio(4f / 3f)
                .clickable(onClick = model.clickAction)
        ) {
            // Declared first, so it lies underneath the theme image and every later layer.
            DefaultImage(type = DefaultImageType.W4H3)

            // The accessibility description is the resolved title text followed by a fixed suffix.
            // It is not the raw resource id.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(id = model.imageResourceId),
                contentDescription = "${context.getString(model.titleResourceId)} 圖片"
            )

            // Drawn before the title text, so the text sits on top of the shadow at the bottom
            // edge.
            BottomShadow(Modifier.align(Alignment.BottomCenter))

            // The width fills the card before the padding is applied, so the text gets 10dp insets
            // on every side. Long titles stop at two lines and end with an ellipsis.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(10.dp),
                text = context.getString(model.titleResourceId),
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }

    /**
     * Shows two sample themes whose click actions do nothing, so no navigation runs in the
     * preview.
     */
    @Preview
    @Composable
    private fun FunnyThemeViewPreview() {
        FunnyThemeView(
            arrayListOf(
                FunnyThemeModel(
                    R.drawable.icon_index_funny_theme_01,
                    R.string.funny_theme_title_01,
                    {}
                ),
                FunnyThemeModel(
                    R.drawable.icon_index_funny_theme_02,
                    R.string.funny_theme_title_02,
                    {}
                )
            )
        )
    }

    /**
     * Padding comes before aspectRatio, so the 35:16 ratio uses the width left after the insets.
     * On a 390dp-wide screen that gives 360dp wide and about 164.6dp tall. Clip then rounds that
     * inner area.
     */
    @Composable
    private fun RecommendTour() {
        val context = LocalContext.current

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp)
                .aspectRatio(35f / 16f)
                .clip(RoundedCornerShape(16.dp))
                .clickable(onClick = IndexRecommendTourClick(context))
        ) {
            // Crop scales the photo to cover the whole banner while keeping its proportions, and
            // trims whatever overflows.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(id = R.drawable.banner_index_recommend_tour),
                contentScale = ContentScale.Crop,
                contentDescription = "推薦行程背景"
            )
            // Darkening overlay so the white text stays readable on the banner
            Canvas(
                modifier = Modifier.fillMaxSize(),
                onDraw = { drawRect(color = Color.Black.copy(alpha = 0.3f)) }
            )
            // The Column is centred as one block, so the title, divider and subtitle stay grouped
            // in the middle.
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.recommend_tour),
                    color = Color.White,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // Short divider line between title and subtitle
                Canvas(
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .width(25.dp)
                        .height(2.dp),
                    onDraw = { drawRect(color = Color.White) }
                )
                // The subtitle has no width modifier, so the Column's horizontal alignment is what
                // centres it.
                Text(
                    text = stringResource(id = R.string.popular_tours_to_follow),
                    color = Color.White,
                    fontSize = 15.sp
                )
            }
        }
    }

    /*
     * Builds the home screen's top scenic-spot block in Compose. TopScenic asks the view model to load
     * spots for the current language, then hands vm.scenicList to TopScenicView. TopScenicView draws a
     * title row with a "more" link and a horizontal list of TopScenicItem cards. vm must be assigned
     * before TopScenic composes, since it is read on first composition.
     */
    // Top scenic-spot section: the composable that starts loading the list,
    // and the row that lays it out.
    @Composable
    private fun TopScenic() {
        // Keyed to Unit, so the load runs once when TopScenic enters composition, not on each
        // recomposition, and is cancelled if TopScenic leaves composition.
        LaunchedEffect(key1 = Unit) { vm.getScenic(getLang()) }
        TopScenicView(vm.scenicList)
    }

    @Composable
    private fun TopScenicView(list: List<ScenicTopModel>) {
        val context = LocalContext.current
        // Coroutines launched from this scope are cancelled when TopScenicView leaves composition.
        val corScope = rememberCoroutineScope()
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 15F.dp, vertical = 5F.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1F) gives the title all leftover width, which pushes the "more" link to
                // the row's right end.
                Text(
                    modifier = Modifier.weight(1F),
                    text = stringResource(id = R.string.hot_scenic_spot),
                    color = Color(42, 42, 42),
                    fontSize = 20.sp
                )

                Row(
                    modifier = Modifier.clickable {
                        // Tab 1 is selected first, then the scenic list is started in a coroutine,
                        // so the click handler returns without waiting for it.
                        main?.setCurrentBottomTabIndex(1)
                        corScope.launch {
                            context.startActivity(Intent(context, ScenicList::class.java))
                        }
                    },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.want_more),
                        color = Color(124, 124, 124),
                        fontSize = 13.sp
                    )
                    Image(
                        modifier = Modifier
                            .padding(horizontal = 5F.dp, vertical = 0F.dp)
                            .size(10F.dp),
                        painter = painterResource(id = R.drawable.icon_next),
                        contentDescription = "看更多",
                        colorFilter = ColorFilter.tint(Color(243, 54, 153))
                    )
                }
            }

            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                content = { items(list) { TopScenicItem(it) } }
            )
        }
    }

    /*
     * Index is a page built on BasePage that draws a tappable card for one top scenic entry. The card
     * shows a default placeholder, a network image loaded with Coil, a bottom shadow and the entry
     * name. A tap asks vm for the full scenic record using lang and the model id, and opens
     * ScenicContent with it only when one is found.
     */
    /**
     * vm is lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException;
     * here that first happens when a card is tapped.
     */

    //#region Top Scenic Item
    @Composable
    fun TopScenicItem(model: ScenicTopModel) {
        // The context is captured during composition because the click lambda runs later, outside
        // composition, and needs it to build the Intent.
        val context = LocalContext.current
        // Children stack in order, so the placeholder stays visible under the network image until
        // it loads or if it fails. The card is 150dp wide, and aspectRatio 0.75 makes it 150 /
        // 0.75 = 200dp tall. Padding comes before clip, so the 10dp margin sits outside the
        // rounded corners and the tap area.
        Box(
            Modifier
                .padding(10.dp)
                .clip(RoundedCornerShape(16.dp))
                .width(150.dp)
                .aspectRatio(0.75f)
                .clickable {
                    val scenic = vm.getScenic(lang, model.id)
                    // A null lookup result makes the tap do nothing.
                    if (scenic != null) {
                        val intent = Intent(context, ScenicContent::class.java)
                        intent.putExtra("model", scenic)
                        context.startActivity(intent)
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            //預設圖片
            DefaultImage(type = DefaultImageType.W3H4)
            //網路圖片
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(model.image)
                    .crossfade(true)
                    .build(),
                contentDescription = "活動照片",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            //陰影
            BottomShadow(Modifier.align(Alignment.BottomCenter))

            //TEXT
            Text(
                model.name,
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(10.dp),
                Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
    //#endregion

    @Preview
    @Composable
    private fun FindFunViewPreview() {
        // The second model is marked favorite, so the preview renders both the favorite and
        // non-favorite states.
        val model = ScenicTopModel()
        model.name = "測試標題1"
        val model1 = ScenicTopModel()
        model1.name = "測試標題2"
        model1.isFavorite = true
        val models = listOf<ScenicTopModel>(model, model1)
        TopScenicView(models)
    }

    /*
     * Builds the Compose content of the home index page on top of BasePage. Guide renders a guide
     * section for one township and fetches that township's district data through the class-level
     * IndexViewModel. NearArea draws a light grey column with a title, a rounded pill showing the
     * current town from a ProfileViewModel, a square two-column grid filled by IndexNearAreaGrid,
     * and a one-time effect. The vm field is lateinit, so it must be assigned before Guide composes.
     * Otherwise its effect throws UninitializedPropertyAccessException.
     */
    /**
     * Guide reads the class-level vm field. NearArea declares its own local vm of a different type,
     * which hides that field inside its body.
     */
    // Guide
    @Composable
    fun Guide(ship: TownShip = TownShip.FUXING) {
        // Context
        val context = LocalContext.current

        // LocalContext can only be read while composing, so the context is captured first and
        // handed on as a plain value.
        NearAreaItem {
            // The district loaded for ship below fills the card, and a tap opens its district page.
            vm.district?.let { district ->
                Box(Modifier.clickable(onClick = DistrictOpenAction(context, district))) {
                    AsyncImage(model = district.images?.firstOrNull(), contentDescription = district.name, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                    BottomShadow(Modifier.align(Alignment.BottomCenter))
                    Text(district.name, Modifier.align(Alignment.BottomCenter).padding(10.dp), color = Color.White, fontSize = 16.sp)
                }
            }
        }

        // LaunchedEffect
        LaunchedEffect(key1 = ship) {
            // Keyed on ship, so the district is fetched again when the town found for the device's
            // location arrives after the first composition. The zipcode is sent as text, so an Int
            // of 123 would go out as "123".
            vm.getDistrict(lang, ship.zipcode.toString())
        }
    }

    // NearArea
    @Composable
    private fun NearArea() {
        // ViewModel
        val vm: ProfileViewModel = viewModel()

        // Column
        Column(
            modifier = Modifier.background(Color(247,247,247)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 增加 20.dp 高度占位
            Spacer(modifier = Modifier.height(20.dp))

            // Row
            Row(horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically){
                // Text
                Text(text = stringResource(R.string.profile_near_area_title),
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp),
                    color = Color(0xFF2A2A2A),
                    fontSize = 20.sp)

                // Row
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(100))
                        .background(Color(0xFFFFFFFF))
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Image
                    Image(
                        painter = painterResource(id = R.drawable.icon_location),
                        contentDescription = "行政區示意圖",
                        modifier = Modifier.size(12.dp)
                    )

                    // Spacer
                    Spacer(modifier = Modifier.width(5.dp))

                    // Text
                    Text(
                        text = stringResource(vm.town.nameResource),
                        color = Color(0xFF444444),
                        fontSize = 12.sp
                    )

                }

            }

            // Grid
            LazyVerticalGrid(columns = GridCells.Fixed(2),
                modifier = Modifier.aspectRatio(1f),
                contentPadding = PaddingValues(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                content = IndexNearAreaGrid(vm, this@Index))

            // LaunchedEffect
            LaunchedEffect(vm.town) {
                // Runs on entry and again whenever the town changes. It receives the local
                // ProfileViewModel, not the class field, and that is the same instance the grid
                // content and town pill use because viewModel() returns one instance per owner.
                loadNearAreaWeather(vm)
            }

            // Spacer
            Spacer(modifier = Modifier.height(60.dp))

        }
    }

    /*
     * Builds the home index page's square card widgets with Jetpack Compose and Google Maps Compose.
     * Weather and Crowd obtain the ProfileViewModel and show the weather and the crowd count it
     * holds; a tap on the crowd card opens the crowd page. RoadConditions
     * places RoadConditionsMap, a fixed traffic map centred on a TownShip, inside the same
     * NearAreaItem card, under a layer whose tap opens TrafficCondition. BottomShadow draws a
     * blue-tinted gradient strip of fixed height that spans the parent's width.
     */
    /**
     * Weather, RoadConditions and Crowd are internal, so IndexNearAreaGrid can place them.
     */
    @Composable
    internal fun Weather(town: TownShip = TownShip.FUXING) {
        val viewModel: ProfileViewModel = viewModel()
        val context = LocalContext.current
        NearAreaItem(content = {
            viewModel.weatherModel?.let { w ->
                Column(Modifier.padding(10.dp)) {
                    Text(context.getString(town.nameResource), color = Color(0xFF2A2A2A), fontSize = 16.sp)
                    Text("${w.t}°C", color = Color(0xFF2A2A2A), fontSize = 30.sp)
                    Text(w.wx, color = Color(0xFF444444), fontSize = 14.sp)
                }
            }
        })
    }

    @Composable
    internal fun RoadConditions(town: TownShip = TownShip.FUXING) {
        val context = LocalContext.current
        NearAreaItem(content = {
            RoadConditionsMap(town)
            Box(Modifier.fillMaxSize().clickable(onClick = IndexRoadConditionsTrafficClick(context)))
        })
    }

    @Composable
    internal fun Crowd() {
        val viewModelCrowd: ProfileViewModel = viewModel()
        val context = LocalContext.current
        // Because the key is Unit, this effect loads the crowd levels once when Crowd enters the
        // composition, and recompositions do not restart it.
        LaunchedEffect(Unit) {
            CrowdRefresh(viewModelCrowd).run()
        }
        NearAreaItem(content = {
            Column(Modifier.clickable(onClick = OpenCrowdPage(context)).padding(10.dp)) {
                Text(stringResource(R.string.profile_crowd), color = Color(0xFF2A2A2A), fontSize = 16.sp)
                Text(viewModelCrowd.crowds.size.toString(), color = Color(0xFF2A2A2A), fontSize = 24.sp)
            }
        })
    }

    /**
     * aspectRatio(1F) makes the card's height equal to its full width, so each item is a square
     * with 16 dp rounded corners and 5 dp elevation.
     */
    @Composable
    private fun NearAreaItem(content: @Composable () -> Unit = {}) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1F),
            shape = RoundedCornerShape(16.dp),
            elevation = 5.dp,
            content = { content() }
        )
    }

    // Static map of the township with traffic shown and gestures disabled
    @Composable
    private fun RoadConditionsMap(town: TownShip) {
        val context = LocalContext.current
        // Both states are remembered, so town only seeds the marker position and camera on first
        // composition. After that, onMapLoaded is what puts the marker back on town.latLng.
        val marker = rememberMarkerState(position = town.latLng)
        val cameraPositionState = rememberCameraPositionState {
            // Every township opens at zoom 13.
            position = CameraPosition.fromLatLngZoom(town.latLng, 13f)
        }
        // Traffic is on, while panning, zoom controls, the toolbar and location features are off.
        // Once loading finishes, the camera recentres on the marker with newLatLng, which keeps
        // the current zoom. The 20 dp top content padding shifts where the map places that centre.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = MapProperties(
                isMyLocationEnabled = false,
                isTrafficEnabled = true,
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json)
            ),
            uiSettings = MapUiSettings(
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                scrollGesturesEnabled = false,
                zoomControlsEnabled = false
            ),
            contentPadding = PaddingValues(top = 20.dp),
            onMapLoaded = {
                marker.position = town.latLng
                val cameraUpdate = CameraUpdateFactory.newLatLng(marker.position)
                cameraPositionState.move(cameraUpdate)
            },
            content = {
                Marker(
                    state = marker,
                    title = context.getString(town.nameResource)
                )
            })
    }

    @Composable
    private fun BottomShadow(modifier: Modifier) {
        // The gradient runs from top to bottom, starting at fully transparent white and moving to
        // blue with alpha 0x2B and then 0x66. As a result, the 100 dp strip darkens toward its
        // lower edge.
        Canvas(
            modifier = modifier
                .fillMaxWidth()
                .height(100.dp), onDraw = {
            drawRect(
                Brush.verticalGradient(
                    listOf(
                        Color(0x00FFFFFF),
                        Color(0x2B0CA1FD),
                        Color(0x660CA1FD)
                    )
                )
            )
        })
    }
}
