/*
 * Builds the profile page as a scrollable column of sections on top of BasePage, with
 * ProfileViewModel holding the page's data. InitView must compose before anything reads vm,
 * because vm is assigned only there. onResume later refreshes favorites, top attractions and the
 * member token through that same view model. The device location is fed to the view model whenever
 * InitLocation delivers one.
 */
package com.melvitix.fusing.module.other.profile

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvitix.fusing.MainActivity
import com.melvitix.fusing.R
import com.melvitix.fusing.module.base.BasePage
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel
import android.content.Intent
import androidx.compose.foundation.lazy.items
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.scenic.locale.ScenicList
import com.melvitix.fusing.module.home.index.OpenCrowdPage
import com.melvitix.fusing.module.other.exchange.ExchangeViewPager
import com.melvitix.fusing.module.other.googlePlace.PlaceList
import com.melvitix.fusing.module.other.member.info.MemberInfo
import com.melvitix.fusing.module.other.member.login.MemberLogin
import com.melvitix.fusing.module.other.raiderMap.RaiderMap
import com.melvitix.fusing.util.openBrowser
import java.io.Serializable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import com.melvitix.fusing.model.GreetingModel
import com.melvitix.fusing.util.compose.CustomDotsIndicator
import com.melvitix.fusing.enumeration.TownShip
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ColorFilter
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import kotlinx.coroutines.launch
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvitix.fusing.util.compose.DefaultImage
import com.melvitix.fusing.util.compose.DefaultImageType
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.draw.shadow
import androidx.compose.foundation.shape.CircleShape
import com.melvitix.fusing.module.other.favorite.model.FavoriteModel
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.tooling.preview.Preview

class Profile(internal var main: MainActivity? = null) : BasePage() {
    /**
     * Assigned on every composition of InitView; reading it before the first composition throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: ProfileViewModel

    override fun onResume() {
        super.onResume()
        // Skipping the refresh until initComplete is set keeps onResume from touching vm before
        // InitView has run.
        if (initComplete) {
            vm.getFavorites(lang)
            vm.getTopAttractions(lang)
            vm.getMemberToken_2()
        }
    }

    @Composable
    override fun InitView() {
        super.InitView()
        val state = rememberScrollState()
        vm = viewModel<ProfileViewModel>()

        val context = LocalContext.current
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state)
            .background(Color(0xFFF7F7F7))
            .padding(bottom = 70.dp),

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

                Banner()
                Greeting()
                // For any language other than "zh-tw", Favorite is also placed right after
                // Greeting, in addition to its later slot.
                if(lang != "zh-tw")Favorite()
                AreaInfo()
                NearArea()
                TopScenic()
                Near()
                Favorite()
                Member()
                MyInfo()

        }

        // A null location is ignored, so getTown is called only with a real location.
        InitLocation(){ location ->
            location?.also {
                vm.getTown(context, it)
            }
        }

        // Prints on every composition of InitView, so it runs on each recomposition.
        println("ScreenUpdate")
    }

    @Composable
    private fun Banner() {
        // 最上方 banner（背景圖 + 漸層 + 標題）
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.banner_profile),
                contentDescription = "我的單元背景圖",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )

            // Fades from opaque black at the top to Color(0), which is fully transparent.
            val brush = Brush.verticalGradient(listOf(Color(0xFF000000), Color(0)))

            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
            ) {
                drawRect(brush)
            }
            // The same brush turned 180 degrees and aligned to the bottom darkens the bottom
            // 120dp, matching the top canvas.
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .rotate(180f)
                    .align(Alignment.BottomCenter)
            ) {
                drawRect(brush)
            }

            Text(
                text = stringResource(id = R.string.tab_profile),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(15.dp),
                color = Color.White,
                fontSize = 18.sp
            )
        }
    }

    /*
     * Builds the profile page's greeting carousel and its area information grid as composables on top
     * of BasePage. Greeting gets a ProfileViewModel, passes its greeting list to GreetingView for
     * display and starts GreetingLoadAction once. AreaInfo checks getLang and, only for "zh-tw", lays
     * out the crowd, alert, notification and push history cards in a two-column grid.
     */
    @Composable
    private fun Greeting()
    {
        // viewModel() returns the instance held by the current ViewModelStoreOwner, so AreaInfo
        // gets this same object when it runs under the same owner.
        val model: ProfileViewModel = viewModel()
        GreetingView(model.greetingList)
        // The Unit key makes GreetingLoadAction run once when Greeting enters composition, not on
        // every recomposition, and its coroutine is cancelled when Greeting leaves.
        LaunchedEffect(Unit){
            GreetingLoadAction(model, this@Profile).invoke(this)
        }
    }

    // Pager of greetings with a dot indicator below it, pulled up by 40dp
    @Composable
    @OptIn(ExperimentalFoundationApi::class)
    private fun GreetingView(list: List<GreetingModel>)
    {
        val context = LocalContext.current
        val dotCount = list.size
        // The page count is the list size, so there is one dot per greeting, and an empty list
        // gives a pager with no pages.
        val pagerState = rememberPagerState(pageCount = { dotCount })
        // offset moves the drawing up 40dp without changing its measured size, so content below
        // keeps its place and the carousel overlaps what sits above it.
        Column(Modifier.fillMaxWidth().offset(y = -(40.dp))) {
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) {
                    page -> with(GreetingPage(list, this@Profile, context)) { invoke(page) }
            }
            // The indicator follows pagerState.currentPage, so swiping to another page moves the
            // highlighted dot with it.
            CustomDotsIndicator(dotCount, pagerState.currentPage, Color(241, 48, 74, 255), dotSize = 5.dp, modifier = Modifier.padding(10.dp).align(Alignment.CenterHorizontally))
        }
    }

    // Area information grid, only shown for "zh-tw"
    @Composable
    private fun AreaInfo()
    {
        if (getLang() == "zh-tw")
        {
            val model: ProfileViewModel = viewModel()
            Column {
                Text(text = stringResource(R.string.profile_area_info_title), modifier = Modifier.padding(15.dp, 5.dp), color = Color(0xFF2A2A2A), fontSize = 20.sp)
                // Inside this branch the language is "zh-tw", so all four items are added and the
                // aspect ratio is 1. With two columns the four cells form two rows in a square
                // grid.
                LazyVerticalGrid(columns = GridCells.Fixed(2), modifier = Modifier.aspectRatio(if (getLang() == "zh-tw") 1f else 2f), contentPadding = PaddingValues(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    item { Crowd() }
                    if (getLang() == "zh-tw") item { Alert() }
                    item { NotificationHistory() }
                    if (getLang() == "zh-tw") item { FCMHistory() }
                }
                // Leaves 60dp of empty space under the grid.
                Spacer(Modifier.height(60.dp))
            }
        }
    }

    /*
     * Builds the profile page's sections as composables. Each list section gets its ProfileViewModel
     * from viewModel(), which returns one shared instance within the same ViewModelStoreOwner. It
     * starts a one-time effect on that model and renders an AreaInfoItem whose count is the size of
     * one of the model's lists. The road-condition sections use no view model and render inside
     * NearAreaItem instead.
     */
    @Composable
    internal fun Crowd() {
        val model1: ProfileViewModel = viewModel()
        val context = LocalContext.current
        // Because the key is Unit, the effect runs once when this section enters composition, not
        // on each recomposition. Its coroutine is cancelled when the section leaves composition.
        LaunchedEffect(Unit) { model1.getCrowd() }
        AreaInfoItem(
            stringResource(R.string.profile_crowd),
            model1.crowds.size,
            OpenCrowdPage(context),
        )
    }

    @Composable
    internal fun Alert() {
        val model1: ProfileViewModel = viewModel()
        val context = LocalContext.current
        LaunchedEffect(Unit) { model1.getAlert() }
        AreaInfoItem(
            stringResource(R.string.profile_alert),
            model1.alerts.size,
            { context.startActivity(Intent(context, com.melvitix.fusing.module.other.alert.Alert::class.java)) },
        )
    }

    @Composable
    private fun NotificationHistory() {
        val model1: ProfileViewModel = viewModel()
        val context = LocalContext.current
        LaunchedEffect(Unit) { model1.getNotificationHistories_2() }
        AreaInfoItem(
            stringResource(R.string.profile_notification_history),
            model1.notificationHistories.size,
            { context.startActivity(Intent(context, com.melvitix.fusing.module.other.notificationHistory.NotificationHistory::class.java)) },
        )
    }

    @Composable
    private fun FCMHistory() {
        val model1: ProfileViewModel = viewModel()
        val context = LocalContext.current
        LaunchedEffect(Unit) { model1.getFCMHistories() }
        AreaInfoItem(
            stringResource(R.string.profile_fcm_history),
            model1.fcmHistories.size,
            { context.startActivity(Intent(context, com.melvitix.fusing.module.other.fcmHistory.FCMHistory::class.java)) },
        )
    }

    @Composable
    internal fun RoadConditions(ship: TownShip = TownShip.FUXING) {
        val context = LocalContext.current
        // The card holds the traffic map of the town ship, which defaults to FUXING.
        NearAreaItem { RoadConditionsMap(ship) }
    }

    @Composable
    internal fun BeiHengRoadCondition() {
        val context = LocalContext.current
        // Unlike RoadConditions, this section takes no TownShip and shows only its title.
        NearAreaItem { Text(stringResource(R.string.beiheng_road_conditions), Modifier.padding(10.dp), fontSize = 18.sp) }
    }

    /*
     * Builds the Compose UI for the profile page: a road-conditions map that centers on a township's
     * coordinates, and a near-area section that shows square cards in a two-column grid.
     * RoadConditionsMap keeps a remembered camera and marker state and moves both back to the
     * township's position once the map finishes loading. NearArea gets a ProfileViewModel and lays
     * out the guide and weather cards of its town, and for languages other than "zh-tw" also the
     * road-condition cards.
     */
    /**
     * Profile page built with Compose.
     */
    /** Show the road-conditions map for the given township. */
    @Composable
    fun RoadConditionsMap(
        ship: TownShip
    ) {
        // The context is only needed to load the map style JSON from raw resources for
        // MapProperties.
        val context: Context = LocalContext.current
        //狀態行
        val mapMarkerState = rememberMarkerState(
            position = ship.latLng
        )
        // The remember block runs only on first composition, so a later change of ship does not
        // move the camera until onMapLoaded runs.
        val cameraPositionState = rememberCameraPositionState {
            // Zoom 13 centers the camera on the township's latLng.
            position = CameraPosition.fromLatLngZoom(ship.latLng, 13f)
        }
        // When the map finishes loading, this sets the camera and marker to the current ship
        // again. With scroll gestures disabled, the map cannot be panned away from this position.
        val onMapLoaded = {
            cameraPositionState.position = CameraPosition.fromLatLngZoom(ship.latLng, 13f)
            mapMarkerState.position = ship.latLng
        }

        //畫面
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            //地圖位置
            cameraPositionState = cameraPositionState,
            //地圖屬性
            properties = MapProperties(
                isMyLocationEnabled = false,
                isTrafficEnabled = true,
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json)
            ),
            //地圖載入完成
            onMapLoaded = onMapLoaded,
            //版面編輯
            contentPadding = PaddingValues(
                top = 20.dp,
            ),
            uiSettings = MapUiSettings(
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                scrollGesturesEnabled = false,
                zoomControlsEnabled = false
            ),
            content = {
                Marker(
                    state = mapMarkerState,
                    title = ship.name
                )
            }
        )
    }

    /** Draw a clickable area information card. */
    @Composable
    private fun AreaInfoItem(
        title: String,
        dataCount: Int,
        onClick: () -> Unit = {},
        content: @Composable () -> Unit = {
            //預留擴充
        }
    ) {
        // Despite its name, pagePadding is the 16dp rounded-corner shape used as the card outline.
        val pagePadding = RoundedCornerShape(16.dp)

        // aspectRatio(1f) after fillMaxWidth makes the height equal the width, so each grid cell
        // is square. With the default onClick, a tap does nothing.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clickable(onClick = onClick),
            shape = pagePadding,
            elevation = 5.dp,
        ) {
            // SpaceBetween pins the title to the top and the count to the bottom, with content
            // placed between them.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(text = title, fontSize = 18.sp)
                // The default content is empty, so a card shows only its title and count.
                content()
                // The count is shown as its plain integer text, for example 7 becomes "7".
                Text(text = dataCount.toString(), fontSize = 24.sp)
            }
        }
    }

    /** Show the near-area title and a grid of area cards. */
    @Composable
    private fun NearArea() {
        // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the list
        // and fetch results outlive recomposition.
        val viewModel = viewModel<ProfileViewModel>()

        // The grid's height comes from its aspect ratio. At 360dp wide it is 180dp when getLang()
        // returns "zh-tw" and 360dp otherwise.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //~~~ 標題 ~~~
            Text(
                text = stringResource(id = R.string.profile_near_area_title),
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp),
                color = Color(0xFF2A2A2A),
                fontSize = 20.sp,
            )

            //格狀
            LazyVerticalGrid(
                modifier = Modifier.aspectRatio(if(getLang() == "zh-tw") 2f else 1f),
                columns = GridCells.Fixed(2),
                contentPadding = PaddingValues(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Each card loads its own data.
                item { Guide(viewModel.town) }
                item { Weather(viewModel.town) }
                if (getLang() != "zh-tw") {
                    item { RoadConditions(viewModel.town) }
                    item { BeiHengRoadCondition() }
                }
            }

            // Adds 60dp of empty space below the grid.
            Spacer(modifier = Modifier.height(60.dp))
        }
    }

    /*
     * Builds the profile page's sections as composables, each placing township content in the same
     * square rounded card. Weather and TopScenic fetch the same ProfileViewModel through viewModel(),
     * so they read state held by that one instance, and they start their data loads from
     * LaunchedEffect.
     */
    @Composable
    fun Guide(ship: TownShip = TownShip.FUXING) {
        val context = LocalContext.current
        NearAreaItem {
            // The district loaded for ship below fills the card, and a tap opens its district page.
            vm.district?.let { district ->
                Box(Modifier.fillMaxSize().clickable(onClick = GuideDistrictAction(context, district))) {
                    AsyncImage(model = district.images?.firstOrNull(), contentDescription = district.name, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                    Text(district.name, Modifier.align(Alignment.BottomCenter).padding(10.dp), color = Color.White, fontSize = 16.sp)
                }
            }
        }

        // Loads the district data for the township, again whenever the township changes
        LaunchedEffect(ship) {
            vm.getDistrict(getLang(), ship.zipcode.toString())
        }
    }

    @Composable
    private fun TopScenic() {
        val vm = viewModel<ProfileViewModel>()
        // An empty topScenic list draws no card at all.
        if (vm.topScenic.isNotEmpty()) {
            TopScenicView(vm.topScenic)
        }
        // The Unit key makes this effect run once when the section enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            vm.getTopAttractions(getLang())
        }
    }

    @Composable
    fun Weather(ship: TownShip = TownShip.FUXING) {
        val vm = viewModel<ProfileViewModel>()
        val context = LocalContext.current
        // It starts before the card's first draw and runs again whenever the township changes
        // while this section stays in composition.
        LaunchedEffect(ship) {
            vm.getWeather(ship.latLng.latitude, ship.latLng.longitude)
        }

        NearAreaItem() {
            vm.weatherModel?.let { w ->
                Column(Modifier.padding(10.dp)) {
                    Text(context.getString(ship.nameResource), color = Color(0xFF2A2A2A), fontSize = 16.sp)
                    Text("${w.t}°C", color = Color(0xFF2A2A2A), fontSize = 30.sp)
                    Text(w.wx, color = Color(0xFF444444), fontSize = 14.sp)
                }
            }
        }
    }

    @Composable
    private fun Flowers(
        ship: TownShip = TownShip.FUXING
    ) {
        NearAreaItem { Text(stringResource(R.string.flower_viewing), Modifier.padding(10.dp), fontSize = 18.sp) }
    }

    @Composable
    private fun NearAreaItem(content: @Composable () -> Unit = {}) {
        // Width is set first, so aspectRatio(1.0f) matches it: a 360dp-wide slot gives a
        // 360dp-tall card.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.0f),
            shape = RoundedCornerShape(16.dp),
            elevation = 5.dp
        ) {
            content()
        }
    }

    /*
     * Builds a profile section with a titled header, a "see more" control and a horizontally scrolling
     * row of scenic spots built from the given list. Profile keeps an optional reference to the
     * hosting MainActivity, assigned from outside. The see-more click uses it to switch the bottom
     * tab, then starts the scenic list in a coroutine tied to this composable.
     */

    /**
     * 顶级景点
     */
    @Composable
    private fun TopScenicView(list: List<ScenicModel>) {
        // The scope survives recomposition and is cancelled when TopScenicView leaves composition,
        // so click work launched here ends with the view.
        val coroutineScope = rememberCoroutineScope()
        // The context is read here because LocalContext can only be read during composition, not
        // inside the click lambda that uses it.
        val context = LocalContext.current
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 5.dp)
        ) {
            //头部真视图
            Row(
                modifier = Modifier.padding(bottom = 5.dp).padding(horizontal = 15.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all the leftover row width, which pushes the see-more
                // control to the right edge.
                Text(
                    text = stringResource(id = R.string.profile_near_scenic),
                    modifier = Modifier.weight(1f),
                    color = Color(42, 42, 42),
                    fontSize = 20.sp
                )
                //查看更多按钮
                Row(
                    modifier = Modifier.clickable {
                        // The safe call skips the tab switch when main is unset, and the coroutine
                        // below is still launched either way.
                        main?.setCurrentBottomTabIndex(1)
                        coroutineScope.launch { context.startActivity(Intent(context, ScenicList::class.java)) }
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.want_more),
                        color = Color(124, 124, 124),
                        fontSize = 13.sp
                    )
                    // The tint recolors the arrow icon pink, whatever colors the drawable itself
                    // has.
                    Image(
                        painter = painterResource(id = R.drawable.icon_next),
                        contentDescription = "看更示意圖",
                        modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp).size(10.dp),
                        colorFilter = ColorFilter.tint(color = Color(243, 54, 153))
                    )
                }
            }
            //内容真视图
            LazyRow(modifier = Modifier.fillMaxWidth(), content = { items(list) { TopScenicItem(it) } })
            //保留工具栏高度
            Spacer(modifier = Modifier.height(60.dp))
        }
    }

    /*
     * Renders one recommended scenic card inside a page class: a fallback image under a remotely
     * loaded photo, a dark gradient, the scenic name and a favorite toggle. All cards get their photo
     * URL and favorite updates from ProfileViewModel. Tapping the card passes the context, the model
     * and an activity-result launcher opens ScenicContent with it. When the launched activity returns,
     * FavoriteViewLauncherCallback runs with the same view model. The favorite icon follows
     * model.favoriteID. A tap adds or removes the favorite through the view model.
     */
    // 推薦景點
    @Composable
    private fun TopScenicItem(model: ScenicModel) {
        // 上下文管理器
        val context = LocalContext.current
        // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so every
        // card under the same owner shares one ProfileViewModel.
        val viewModel = viewModel<ProfileViewModel>()
        // The result callback ignores the ActivityResult and its result code; any return from the
        // launched activity triggers FavoriteViewLauncherCallback.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { FavoriteViewLauncherCallback(viewModel, this@Profile)(it) }
        // Padding comes before clip, so the 10dp margin lies outside the rounded corners and the
        // click area. Clickable comes after clip, so the ripple is clipped too. Width 150dp with
        // aspectRatio 0.75 gives a height of 150 / 0.75 = 200dp.
        val modifier = Modifier
            .padding(10.dp)
            .clip(RoundedCornerShape(16.dp))
            .width(150.dp)
            .aspectRatio(0.75f)
            .clickable {
                // The launcher is passed along so that the activity started from this tap reports
                // back through the callback above.
                launcher.launch(Intent(context, ScenicContent::class.java).putExtra("model", model as Serializable))
            }

        // Box draws its children in order, so each layer covers the previous one. The default
        // image shows until the photo loads, and the heart icon sits on top of everything.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // 預設圖片層
            DefaultImage(type = DefaultImageType.W3H4)
            // 景點照片層
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(viewModel.getScenicImage(getLang(), model.dataId))
                    .crossfade(true)
                    .build(),
                contentDescription = "推薦景點照片",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            // 漸層光暈
            Canvas(modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .align(Alignment.BottomCenter)) {
                // The gradient fills only the bottom 100dp, going from transparent to 50% black,
                // so the white name drawn over it stays readable on bright photos.
                drawRect(
                    brush = Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.3f), Color.Black.copy(alpha = 0.5f))
                    )
                )
            }
            // 景點名稱
            Text(
                text = model.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(15.dp),
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // 我的最愛選擇鍵
            var isChecked by remember { mutableStateOf(false) }
            // 每次組合時依最愛編號同步狀態
            isChecked = model.favoriteID != 0
            // isChecked is reassigned from favoriteID on every recomposition. A tapped state
            // therefore lasts only until the next recomposition, after which the icon again
            // follows model.favoriteID.
            Image(
                painter = painterResource(id = if (isChecked) R.drawable.icon_favorite_active else R.drawable.icon_favorite),
                contentDescription = "我的最愛選擇鍵",
                modifier = Modifier
                    .padding(10.dp)
                    .size(25.dp)
                    .align(Alignment.TopEnd)
                    .clickable {
                        // The flag is flipped before the branch, so the branch tests the new
                        // state: an unchecked heart that is tapped takes the add path.
                        isChecked = !isChecked
                        // 加入最愛
                        if (isChecked) {
                            viewModel.addFavorite(model)
                        }
                        // 移除最愛
                        else {
                            viewModel.removeFavorite(model)
                        }
                    }
            )
        }
    }

    /*
     * Builds a nearby-places section for a page that extends BasePage. Near asks the view model
     * whether the context and the page's location fall inside the area, and only then lays out a
     * titled header with a Google Maps badge above a row of three equal-width NearItem cards. NearItem
     * draws one card: a rounded white column with an icon scaled to the card's width and a caption.
     * Data flows only inward: vm and location are read during composition, and nothing here writes
     * back.
     */

    // Nearby section (Google Maps header and food/shop/stay shortcuts), shown only inside Taoyuan.
    @Composable
    private fun Near() {
        val context: Context = LocalContext.current
        // When this check is false, nothing is emitted, so the section takes no space at all
        // rather than rendering empty.
        if (vm.isInTaoyuan(context, location)) {

            Column(
                modifier = Modifier.padding(vertical = 15.dp, horizontal = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.near_google_place),
                        modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
                        color = Color(68, 68, 68),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // clip comes before background so the white fill follows the rounded outline.
                    // RoundedCornerShape(100) is a percentage, which gives a fully rounded pill.
                    // Padding comes after background, so it pads inside the white area.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(100))
                            .background(Color.White)
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.icon_google_map),
                            contentDescription = "google map 示意圖",
                            modifier = Modifier.size(13.dp)
                        )
                        Text(text = "Google Maps", color = Color(68, 68, 68), fontSize = 12.sp)
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // Each card gets weight(1f), so the cards share the leftover width equally. For a
                // 360dp row: 360 minus 30dp of horizontal padding minus 2×10dp spacing leaves
                // 310dp, about 103dp per card.
                Row(
                    modifier = Modifier.padding(vertical = 0.dp, horizontal = 15.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {

                    // weight is a RowScope modifier, so NearItem can only take it here, where it
                    // is called inside this Row.
                    NearItem(
                        Modifier.weight(1f),
                        R.drawable.icon_find_food,
                        stringResource(R.string.food_title), 1
                    )
                    NearItem(
                        Modifier.weight(1f),
                        R.drawable.icon_find_shop,
                        stringResource(R.string.shop_title), 3
                    )
                    NearItem(
                        Modifier.weight(1f),
                        R.drawable.icon_find_stay,
                        stringResource(R.string.stay_title), 2
                    )
                }
                Spacer(modifier = Modifier.height(30.dp))
            }
        }
    }

    /*
     * Builds a Compose-based profile page on top of BasePage. NearItem draws a white rounded card with
     * an icon above a title, and a click opens the nearby places of the card's type code around the
     * page's location. Favorite runs only for the "zh-tw" language. It gets a ProfileViewModel, shows
     * up to three of its favorites through FavoriteView, and loads the favorites once.
     */
    @Composable
    private fun NearItem(
        modifier: Modifier = Modifier,
        iconResId: Int = 0,
        title: String = "",
        type :Int
    ) {
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000),
                )
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .padding(15.dp)
                .then(modifier)
                .clickable {
                    // The clickable lambda has no receiver, so location is the enclosing
                    // Profile's.
                    context.startActivity(Intent(context, PlaceList::class.java).putExtra("type", type)
                        .putExtra("latitude", location?.latitude ?: 0.0).putExtra("longitude", location?.longitude ?: 0.0))
                },
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(iconResId),
                    contentDescription = "主題玩法示意圖",
                    modifier = Modifier.size(30.dp),
                )
                Text(
                    text = title,
                    color = Color(42, 42, 42),
                    fontSize = 16.sp
                )
            }
        }
    }

    @Composable
    private fun Favorite() {
        // Under any other lang value, nothing is composed here, not even the view model or the
        // effect.
        if (lang == "zh-tw") {
        // viewModel() returns the instance held by the current owner, so recompositions reuse the
        // same favoriteList.
        val viewModel: ProfileViewModel = viewModel()
        // Show at most the first three favorites
        if (viewModel.favoriteList.isNotEmpty()) {
            FavoriteView(viewModel.favoriteList.take(3))
        }

        // Because the key is Unit, the effect starts once when this block enters composition and
        // is cancelled when it leaves, not on every recomposition.
        LaunchedEffect(Unit) {
            viewModel.getFavorites(lang)
        }
        }
    }

    /*
     * Renders the favorites section of a profile page as a composable member of a BasePage subclass. A
     * header row shows a title, a count badge and a "want more" link. Below it, one FavoriteItem is
     * drawn for each entry of the given list. A single activity-result launcher is created once for
     * this composition and is shared by the header link and every item click, so every returned result
     * goes through FavoriteViewLauncherCallback. The view model comes from viewModel(), so the badge and the
     * handlers use the same instance.
     */
    @Composable
    fun FavoriteView(list: List<FavoriteModel>) {
        val context = LocalContext.current
        val model = viewModel<ProfileViewModel>()
        // rememberLauncherForActivityResult must run on every composition, before any launch, and
        // it keeps one registered launcher across recompositions. Here `this` is still the Profile
        // page, because this line sits outside the Column lambda.
        val favoriteLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), FavoriteViewLauncherCallback(model, this))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.padding(bottom = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title row all leftover width, which pushes the "want more"
                // row to the right edge.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(stringResource(id = R.string.favorite), color = Color(42, 42, 42), fontSize = 20.sp)
                    // The badge counts model.favoriteList, not the list parameter. For example, if
                    // the model holds three favorites, the badge shows 3 whatever list contains.
                    Text(
                        model.favoriteList.size.toString(), color = Color(243, 54, 153), fontSize = 12.sp,
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .clip(CircleShape)
                            .background(Color.White)
                            .padding(5.dp)
                    )
                }
                // The clickable covers both the text and the arrow. FavoriteViewLaunchAction is built
                // again on each recomposition as the onClick value.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable(onClick = FavoriteViewLaunchAction(context, favoriteLauncher)),
                ) {
                    Text(stringResource(R.string.want_more), color = Color(124, 124, 124), fontSize = 13.sp)
                    Image(
                        painterResource(R.drawable.icon_next), "看更示意圖",
                        colorFilter = ColorFilter.tint(Color(243, 54, 153)),
                        modifier = Modifier
                            .padding(horizontal = 5.dp, vertical = 0.dp)
                            .size(10.dp)
                    )
                }
            }
            // An empty list draws only the header and the bottom spacer.
            list.forEach {
                // Icon depends on the table the favorite comes from; scenic is the fallback
                val icon = when (it.tableName) {
                    "Food" -> R.drawable.icon_favorite_food
                    "Shop" -> R.drawable.icon_favorite_shop
                    "Stay" -> R.drawable.icon_favorite_accommodation
                    else -> R.drawable.icon_favorite_scenic
                }
                // Inside the Column content lambda, a bare `this` is ColumnScope, so the page has
                // to be named as this@Profile. Every item shares the launcher and the view model
                // created above.
                FavoriteItem(icon, it.name, FavoriteViewOpenAction(it, context, model, this@Profile, favoriteLauncher))
            }
            // This spacer keeps 30dp of empty space below the last item, or below the header when
            // the list is empty.
            Spacer(modifier = Modifier.height(30.dp))
        }
    }

    /*
     * Defines the Profile page as a BasePage subclass and gives it a private composable FavoriteItem
     * that draws one tappable favorite entry. The entry is a rounded white card with a soft shadow,
     * holding an icon, a thin vertical divider and a title in one row. The caller supplies the icon,
     * the title and the click handler.
     */
    /**
     * Profile adds only the FavoriteItem composable to what BasePage provides.
     */
    /**
     * 最愛項目
     *
     * @param iconResourceId 圖標
     * @param title 標題
     * */
    @Composable
    private fun FavoriteItem(
        iconResourceId: Int = R.drawable.icon_favorite_scenic,
        title: String = "標題",
        onClick: () -> Unit = {}
    ) {
        // Modifier order matters here: the shadow is applied before the 4dp inset, so the clipped
        // white card sits inside the shadowed outline. Because clickable comes after clip, both
        // the ripple and the tap area are limited to the rounded white area.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 5.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(25),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(25))
                .background(Color.White)
                .fillMaxWidth()
                .clickable(onClick = onClick)
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(15.dp)
            ) {
                // The content description joins the title with a fixed suffix, so a screen reader
                // gets a distinct label for each item.
                Image(
                    painter = painterResource(id = iconResourceId),
                    contentDescription = "$title 示意圖",
                    modifier = Modifier
                        .size(20.dp)
                )

                // This Spacer is a 1dp by 15dp grey bar with 5dp on each side, so it takes 11dp of
                // row width.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )

                Text(
                    text = title, color = Color(0xFF444444),
                    fontSize = 16.sp,
                )
            }
        }
    }

    /*
     * Builds the member section of a profile page in Compose. Member picks which rows to show from
     * whether vm.memberToken is empty, and MemberItem draws each row as a clickable icon, title and
     * trailing arrow. The login and member info screens are started with activity
     * result launchers, and their RESULT_OK callbacks call back into vm. Content is produced only when
     * getLang() returns "zh-tw".
     */
    /**
     * Both result launchers are created before the language check, so the same remember calls run
     * in the same order on every composition, whichever branch is taken.
     */
    @Composable
    private fun Member() {
        val context = LocalContext.current

        // Login screen result: reload the member token on success
        val launcher2 = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                vm.getMemberToken_2()
            }
        }

        // Unlike the other actions, this one opens the gift exchange screen directly.
        val exChange = {
            context.startActivity(Intent(context, ExchangeViewPager::class.java))
        }

        // Member info screen result: log out on success
        val logout = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                vm.logout()
            }
        }

        // The logout launcher is handed to the member info screen, so only an OK result from that
        // screen reaches vm.logout through this path.
        val memberInfo = {
            logout.launch(Intent(context, MemberInfo::class.java))
        }

        // This row calls vm.logout directly, without opening any screen first. It is the same call
        // the member info result callback makes.
        val logoutAction = {
            vm.logout()
        }

        // The login screen is given launcher2, so a successful login triggers vm.getMemberToken_2
        // through the callback above.
        val memberLogin = {
            launcher2.launch(Intent(context, MemberLogin::class.java))
        }

        // Any language value other than "zh-tw" leaves Member empty, and the LaunchedEffect inside
        // this branch is not started either.
        if (getLang() == "zh-tw") {
            Column(
                modifier = Modifier
                    .padding(15.dp)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = "會員專區",
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 5.dp)
                    ,
                    color = Color(0xFF2A2A2A),
                    fontSize = 20.sp,
                )

                // An empty token shows a single login row. A non-empty token shows three rows:
                // redeemed gifts, member info and logout.
                if (vm.memberToken.isNotEmpty()) {

                    MemberItem(iconRes = R.drawable.icon_gift, title = "已兌換好禮", exChange)

                    MemberItem(iconRes = R.drawable.tab_profile, title = "會員資訊", memberInfo)

                    MemberItem(iconRes = R.drawable.icon_logout, title = "登出", logoutAction)

                } else {

                    MemberItem(iconRes = R.drawable.tab_profile, title = "登入會員", memberLogin)

                }
            }
            // Keyed on Unit, the block runs once when this branch enters composition and is not
            // repeated on recomposition. It runs again only if the branch leaves composition and
            // comes back.
            LaunchedEffect(key1 = Unit) {
                vm.getMemberToken_2()
            }

        }

    }

    /**
     * A single row with an icon and a title on the left and an arrow on the right. The onClick
     * lambda fires for a tap anywhere inside the 5dp padding.
     */
    @Composable
    private fun MemberItem(iconRes: Int, title: String, onClick: () -> Unit) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(5.dp)
                .clickable(onClick = onClick)
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = "icon",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                        .size(50.dp)
                        .clip(CircleShape)
                        .border(1.dp, Color.Gray),
                )

                Text(
                    text = title,
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 10.dp),
                    color = Color(0xFF33363A),
                    fontSize = 18.sp,
                )

            }

            // The outer Row's SpaceBetween arrangement pushes this arrow to the far end, away from
            // the icon and title group.
            Image(
                painter = painterResource(id = com.melvitix.fusing.R.drawable.arrow_right_l),
                contentDescription = "arrowright",
                modifier = Modifier
                    .size(30.dp)
                    .padding(horizontal = 5.dp),
            )

        }
    }

    /*
     * Builds the profile page as Compose UI for a BasePage bound to MainActivity. MemberItem draws one
     * tappable menu card (icon, thin divider, title) and hands taps to the caller's onClick. MyInfo
     * stacks a heading and then the sections in a fixed top-to-bottom order. The travel-map section
     * appears only when getLang() returns exactly "zh-tw"; RecentlyViewed, ShareAPP and Praise always
     * render after it.
     */
    // 我的訊息、紀錄選單
    @Composable
    private fun MyInfo() {

        // 類型區
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // 標題
            Text(
                text = stringResource(R.string.profile_my_info_title),
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp), color = Color(0xFF2A2A2A), fontSize = 20.sp
            )

            // 以下僅台灣顯示
            if (getLang() == "zh-tw") {
                // 旅遊足跡
                MyTravelMap()
            }

            // 最近瀏覽
            RecentlyViewed()

            // 推薦 APP
            ShareAPP()

            // 給個讚
            Praise()

        }

    }

    /*
     * Builds the clickable menu rows of the profile screen: trip map, recently viewed, share app and
     * praise. Each row reads the current Android context during composition and passes it to a factory
     * that returns the row's click handler. The first three rows share the MyInfoItem layout. The
     * recently viewed row also registers an activity result launcher, so the view model reloads its
     * data when the opened screen returns. The praise row draws its own card, with a divider and a
     * trailing link icon.
     */
    /**
     * my trip map
     */
    @Composable
    private fun MyTravelMap() {
        val context = LocalContext.current
        // The context must be read here, inside composition, because LocalContext can only be read
        // from composable scope and the action factory needs it.
        MyInfoItem(R.drawable.icon_my_trip, stringResource(R.string.my_trip_map)) { context.startActivity(Intent(context, RaiderMap::class.java)) }
    }

    /**
     * Recently Viewed
     */
    @Composable
    private fun RecentlyViewed() {
        val context = LocalContext.current
        // Refresh favorites and top attractions when the opened screen returns
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) {
            // The callback ignores the returned result, so both reloads run on every return,
            // including a cancelled one. getLang() is read when the callback fires, so a language
            // change made meanwhile is used.
            vm.getFavorites(getLang())
            vm.getTopAttractions(getLang())
        }
        // The launcher goes to the action factory along with the context, so the click can start
        // the screen through it and get the refresh callback above.
        MyInfoItem(
            R.drawable.icon_recently_viewed,
            stringResource(R.string.recently_viewed),
            { launcher.launch(Intent(context, com.melvitix.fusing.module.other.recentlyVIewed.RecentlyViewed::class.java)) }
        )
    }

    /**
     * Share APP
     */
    @Composable
    private fun ShareAPP() {
        val context = LocalContext.current
        MyInfoItem(R.drawable.icon_share, stringResource(R.string.share_app)) {
            context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${context.packageName}"), context.getString(R.string.share)))
        }
    }

    /**
     * Praise
     */
    @Composable
    private fun Praise() {
        val context = LocalContext.current
        // The description joins the localized praise label with a fixed suffix string, so only the
        // first part follows the app language.
        val outLinkContDesc = "${stringResource(R.string.praise)} 示意圖"
        // Modifier order shapes the card. The outer 5dp padding spaces it from its neighbours, the
        // shadow is drawn around the 25 percent rounded shape, the inner 4dp keeps the shadow
        // visible, and clickable after clip limits the ripple to the white rounded area.
        Box(
            modifier = Modifier
                .padding(
                    horizontal = 0.dp, vertical = 5.dp
                )
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(
                        25
                    ),
                    ambientColor = Color(0x80000000),
                    spotColor = Color(0x40000000)
                )
                .padding(
                    4.dp
                )
                .clip(
                    RoundedCornerShape(
                        25
                    )
                )
                .background(
                    Color.White
                )
                .fillMaxWidth()
                .clickable(
                    onClick = { openBrowser(context, "https://play.google.com/store/apps/details?id=${context.packageName}") }
                )
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        15.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_praise),
                    contentDescription = outLinkContDesc,
                    modifier = Modifier
                        .size(
                            20.dp
                        )
                )
                // The Spacer is a 1dp by 15dp grey divider with 5dp on each side, separating the
                // icon from the label.
                Spacer(
                    modifier = Modifier
                        .padding(
                            horizontal = 5.dp, vertical = 0.dp
                        )
                        .width(
                            1.dp
                        )
                        .height(
                            15.dp
                        )
                        .background(
                            Color(
                                0xFFD7D7D7
                            )
                        )
                )
                // weight(1f) gives the label all remaining width, which pushes the trailing link
                // icon to the right edge.
                Text(
                    stringResource(R.string.praise),
                    modifier = Modifier.weight(1f),
                    color = Color(
                        0xFF333333
                    ),
                    fontSize = 16.sp
                )
                // This description is a fixed string, not a string resource, so it does not change
                // with the app language.
                Image(
                    painter = painterResource(R.drawable.icon_out_link),
                    contentDescription = "外連示意圖",
                    modifier = Modifier
                        .size(
                            20.dp
                        )
                )
            }
        }
    }

    /*
     * A profile page built on BasePage, holding one private composable that draws a single menu row:
     * an icon, a thin grey divider and a title inside a white rounded card with a shadow. The caller
     * supplies the click handler; the defaults give the favorite-scenic icon, a placeholder title and
     * a no-op click.
     */
    // Draws one titled icon row inside a clickable card.
    @Composable
    private fun MyInfoItem(iconResourceId: Int = R.drawable.icon_favorite_scenic, title: String = "標題", onClick:()->Unit = {}){
        // Modifier order matters here: the shadow is drawn first, the 4dp padding insets the card
        // so the shadow shows around it, and clip comes before background and clickable so the
        // white fill and the ripple both stay within the corners. RoundedCornerShape(25) rounds
        // each corner by 25 percent of the shorter side.
        Box(modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 5.dp)
            .shadow(
                elevation = 4.dp,
                spotColor = Color(0x40000000),
                ambientColor = Color(0x80000000),
                shape = RoundedCornerShape(25)
            )
            .padding(4.dp)
            .clip(RoundedCornerShape(25))
            .background(Color.White)
            .fillMaxWidth()
            .clickable(onClick = onClick), contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier.padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is fixed at 20dp, and its accessibility text is the title followed by a
                // fixed suffix.
                Image(
                    painter = painterResource(id = iconResourceId),
                    modifier = Modifier.size(20.dp),
                    contentDescription = "$title 示意圖"
                )
                // The Spacer acts as a 1dp by 15dp grey divider. Padding comes before width, so it
                // takes 5 + 1 + 5 = 11dp of row width.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .width(1.dp)
                        .height(15.dp)
                        .background(Color(0xFFD7D7D7))
                )
                Text(
                    text = title,
                    color = Color(0xFF333333),
                    fontSize = 16.sp
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun Preview3() {
}
